/*
 * Keeps the library's default progress handling by calling super first, then logs each progress
 * value with its WebView.
 */
package com.elnonex.lazyhero.web;

import android.util.Log;
import android.webkit.WebView;

import com.just.agentweb.WebChromeClient;

public class CommonWebChromeClient extends WebChromeClient {
	@Override
	public void onProgressChanged(WebView webView, int i) {

		super.onProgressChanged(webView, i);
		Log.i("CommonWebChromeClient", "onProgressChanged:" + i + "  view:" + webView);
	}
}
