/*
 * Receives the five page actions that AndroidInterfaceWeb forwards.
 */
package com.elnonex.lazyhero.web;

public interface WebJsInterfaceCallback {

	void gotoSysBrowser(Object o);

	void switchTemplate();

	void closeGuide();

	void setTopColor(Object o);

	void closeCurrentPage();
}
