/*
 * Exposes five JavaScript-callable methods to a dsbridge page, each logging its argument and
 * forwarding to the WebJsInterfaceCallback given at construction; only gotoSysBrowser and
 * setTopColor pass the raw argument on. WebViewManager registers it when it was built without a
 * CommonBridgeInterface.
 */
package com.elnonex.lazyhero.web;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

import wendu.dsbridge.CompletionHandler;

public class AndroidInterfaceWeb {

	private static final String TAG = "AndroidInterfaceWeb";

	private Context mContext;
	private WebJsInterfaceCallback mInterfaceCallback;

	public AndroidInterfaceWeb(Context mContext, WebJsInterfaceCallback mInterfaceCallback) {
		this.mContext = mContext;
		this.mInterfaceCallback = mInterfaceCallback;
	}

	/**
	 * The (Object, CompletionHandler) signature is the form dsbridge calls; none of these methods
	 * calls the handler, so the page gets no return value.
	 */
	@JavascriptInterface
	public void gotoSysBrowser(Object o, CompletionHandler<String> handler) {
		Log.i(TAG, "gotoSysBrowser: " + o);
		mInterfaceCallback.gotoSysBrowser(o);
	}

	@JavascriptInterface
	public void switchTemplate(Object o, CompletionHandler<String> handler) {
		Log.i(TAG, "switchTemplate: " + o);
		mInterfaceCallback.switchTemplate();
	}

	@JavascriptInterface
	public void closeGuide(Object o, CompletionHandler<String> handler) {
		Log.i(TAG, "closeGuide: " + o);
		mInterfaceCallback.closeGuide();
	}

	@JavascriptInterface
	public void setTopColor(Object o, CompletionHandler<String> handler) {
		Log.i(TAG, "setTopColor: " + o);
		mInterfaceCallback.setTopColor(o);
	}

	@JavascriptInterface
	public void closeCurrentPage(Object o, CompletionHandler<String> handler) {
		Log.i(TAG, "closeCurrentPage: " + o);
		mInterfaceCallback.closeCurrentPage();
	}

}
