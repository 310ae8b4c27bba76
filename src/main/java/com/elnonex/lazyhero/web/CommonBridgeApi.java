/*
 * Receives seventeen dsbridge calls from a web page and forwards each to the CommonBridgeInterface
 * given at construction after logging the argument. Eight calls drop the argument and call a
 * no-argument method, four pass only the argument, and five (modifyPrice, saveImage,
 * shareImageToWechat, copyToClipboard, cnzzTrackEvent) pass both the argument and the
 * CompletionHandler, leaving it to the implementor to answer the page. WebViewManager registers it
 * when a CommonBridgeInterface was supplied.
 */
package com.elnonex.lazyhero.web;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

import wendu.dsbridge.CompletionHandler;

public class CommonBridgeApi {

	private static final String TAG = "CommonBridgeApi";

	private CommonBridgeInterface mBridgeInterface;
	private Context context;

	public CommonBridgeApi(Context context, CommonBridgeInterface mBridgeInterface) {
		this.mBridgeInterface = mBridgeInterface;
		this.context = context;
	}

	/**
	 * Calls from the page arrive on the WebView's JavaScript bridge thread, not the main thread,
	 * so implementors that touch views must post their work to the UI thread.
	 */
	@JavascriptInterface
	public void dismissOrder(Object o, CompletionHandler<String> handler) {
		Log.i(TAG, "dismissOrder: " + o);
		mBridgeInterface.dismissOrder();
	}

	@JavascriptInterface
	public void sharePic(Object o, CompletionHandler<String> handler) {
		Log.i(TAG, "sharePic: " + o);
		mBridgeInterface.sharePic(o);
	}

	@JavascriptInterface
	public void reload(Object o, CompletionHandler<String> handler) {
		Log.i(TAG, "sharePic: " + o);
		mBridgeInterface.reload();
	}

	/**
	 * The handler is passed on, so the implementor answers the page through it; methods that drop
	 * the handler, such as the no-argument ones, give the page nothing back.
	 */
	@JavascriptInterface
	public void modifyPrice(Object o, CompletionHandler<String> handler) {
		Log.i(TAG, "sharePic: " + o);
		mBridgeInterface.modifyPrice(o,handler);
	}

	@JavascriptInterface
	public void searchClosed(Object o, CompletionHandler<String> handler) {
		Log.i(TAG, "searchClosed: " + o);
		mBridgeInterface.searchClosed();
	}

	@JavascriptInterface
	public void searchGoods(Object o, CompletionHandler<String> handler) {
		Log.i(TAG, "searchGoods: " + o);
		mBridgeInterface.searchGoods();
	}
	@JavascriptInterface
	public void searchOrders(Object o, CompletionHandler<String> handler) {
		Log.i(TAG, "searchOrders: " + o);
		mBridgeInterface.searchOrders();
	}

	@JavascriptInterface
	public void dismissGoods(Object o, CompletionHandler<String> handler) {
		Log.i(TAG, "dismissGoods: " + o);
		mBridgeInterface.dismissGoods();
	}

	@JavascriptInterface
	public void saveImage(Object o, CompletionHandler<String> handler) {
		Log.i(TAG, "saveImage: " + o);
		mBridgeInterface.saveImage(o,handler);
	}

	@JavascriptInterface
	public void shareImage(Object o, CompletionHandler<String> handler) {
		Log.i(TAG, "shareImage: " + o);
		mBridgeInterface.shareImage(o);
	}


	@JavascriptInterface
	public void changeShop(Object o, CompletionHandler<String> handler) {
		Log.i(TAG, "changeShop: " + o);
		mBridgeInterface.changeShop();
	}
	@JavascriptInterface
	public void changeKnowledge(Object o, CompletionHandler<String> handler) {
		Log.i(TAG, "changeKnowledge: " + o);
		mBridgeInterface.changeKnowledge();
	}
	@JavascriptInterface
	public void addKnowledge(Object o, CompletionHandler<String> handler) {
		Log.i(TAG, "addKnowledge: " + o);
		mBridgeInterface.addKnowledge(o);
	}

	@JavascriptInterface
	public void changeKeyboard(Object o, CompletionHandler<String> handler) {
		Log.i(TAG, "changeKeyboard: " + o);
		mBridgeInterface.changeKeyboard(o);
	}

	@JavascriptInterface
	public void shareImageToWechat(Object o, CompletionHandler<String> handler) {
		Log.i(TAG, "shareImageToWechat: " + o);
		mBridgeInterface.shareImageToWechat(o,handler);
	}

	@JavascriptInterface
	public void copyToClipboard(Object o, CompletionHandler<String> handler) {
		Log.i(TAG, "copyToClipboard: " + o);
		mBridgeInterface.copyToClipboard(o,handler);
	}

	/**
	 * The page's argument goes on unchanged; the event name or attributes it carries are read by
	 * the implementor, not here.
	 */
	@JavascriptInterface
	public void cnzzTrackEvent(Object o, CompletionHandler<String> handler) {
		Log.i(TAG, "copyToClipboard: " + o);
		mBridgeInterface.cnzzTrackEvent(o,handler);
	}



}
