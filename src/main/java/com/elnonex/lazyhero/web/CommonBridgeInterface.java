/*
 * Lists the seventeen actions CommonBridgeApi forwards from the web page; the five methods that
 * take a CompletionHandler are the only ones through which an implementor can send a result back
 * to the page.
 */
package com.elnonex.lazyhero.web;

import wendu.dsbridge.CompletionHandler;

public interface CommonBridgeInterface {

	void dismissOrder();

	void sharePic(Object o);

	void reload();

	void modifyPrice(Object o, CompletionHandler<String> handler);

	void searchClosed();

	void searchGoods();

	void searchOrders();

	void dismissGoods();

	void saveImage(Object o, CompletionHandler<String> handler);

	void shareImage(Object o);

	void changeShop();

	void changeKnowledge();

	void addKnowledge(Object o);

	void changeKeyboard(Object o);

	void shareImageToWechat(Object o, CompletionHandler<String> handler);

	void copyToClipboard(Object o, CompletionHandler<String> handler);

	void cnzzTrackEvent(Object o, CompletionHandler<String> handler);
}
