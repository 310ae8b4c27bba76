/*
 * Supplies AgentWeb with a WebView inflated from a layout, returning that same view as both layout
 * root and web view.
 */
package com.elnonex.lazyhero.web;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.elnonex.lazyhero.R;
import com.just.agentweb.IWebLayout;

public class WebLayout implements IWebLayout {

	private WebView mWebView = null;
	private Activity mActivity;

	public WebLayout(Activity activity) {
		mActivity = activity;
		// The inflated layout's root must be a WebView or this cast throws; a null parent means no
		// parent layout params apply.
		mWebView = (WebView) LayoutInflater.from(activity).inflate(R.layout.fragment_twk_web, null);
	}

	@Override
	public ViewGroup getLayout() {
		return mWebView;
	}

	@Override
	public WebView getWebView() {
		return mWebView;
	}
}
