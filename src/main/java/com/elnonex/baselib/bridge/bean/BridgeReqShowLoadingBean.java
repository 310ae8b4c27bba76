package com.elnonex.baselib.bridge.bean;

/**
 * The page's showLoading request: type 0 shows the loading dialog, any other type hides it.
 */
public class BridgeReqShowLoadingBean {

    private int type;

    public int getType() {
        return type;
    }
}
