// Stand-in for lzyzsd JSBridge (com.github.lzyzsd.jsbridge), written from the app's callers: a
// WebView whose page calls the handlers registered by name.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The page calls {@code WebViewJavascriptBridge.callHandler(name, data, callbackName)}: name is a
 * registered handler, data the string it gets (usually JSON), callbackName a global page function
 * or "". The handler runs on the main thread; what it gives its CallBackFunction reaches the page as
 * callbackName(dataString).
 */
public class BridgeWebView extends WebView {

    private static final String TAG = "BridgeWebView";

    private final Map<String, BridgeHandler> mHandlers = new HashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Entry(), "WebViewJavascriptBridge");
    }

    /** A later handler of the same name replaces the earlier one. */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            mHandlers.put(handlerName, handler);
        }
    }

    /** The object the page reaches as WebViewJavascriptBridge. */
    public class Entry {

        @JavascriptInterface
        public void callHandler(String handlerName, String data, String callbackName) {
            mMainHandler.post(() -> {
                BridgeHandler handler = mHandlers.get(handlerName);
                if (handler == null) {
                    Log.w(TAG, "no handler " + handlerName);
                    return;
                }
                handler.handler(data, answer -> {
                    if (callbackName != null && !callbackName.isEmpty()) {
                        evaluateJavascript("window[" + JSONObject.quote(callbackName) + "]("
                                + JSONObject.quote(answer == null ? "" : answer) + ");", null);
                    }
                });
            });
        }
    }
}
