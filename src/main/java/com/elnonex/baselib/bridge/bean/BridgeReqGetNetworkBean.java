package com.elnonex.baselib.bridge.bean;

/**
 * The page's getNetworkInfo request: type 0 asks for the current network.
 */
public class BridgeReqGetNetworkBean {

    private int type;

    public int getType() {
        return type;
    }
}
