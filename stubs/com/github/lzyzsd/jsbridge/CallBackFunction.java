// Stand-in for lzyzsd JSBridge (com.github.lzyzsd.jsbridge), written from the app's callers: how a
// handler answers the page.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {

    /** Sends data (a string, usually JSON) to the page's callback. */
    void onCallBack(String data);
}
