// Stand-in for lzyzsd JSBridge (com.github.lzyzsd.jsbridge), written from the app's callers: a
// native handler that the page calls by name.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {

    /** Runs on the main thread with the data the page sent; function answers the page. */
    void handler(String data, CallBackFunction function);
}
