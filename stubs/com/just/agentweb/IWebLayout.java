// Stand-in for AgentWeb (com.just.agentweb), written from the app's callers: a layout that holds
// the page's WebView.
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

public interface IWebLayout {

    /** The view to put on screen: the WebView or a layout around it. */
    ViewGroup getLayout();

    WebView getWebView();
}
