package com.elnonex.baselib.bridge.bean;

/**
 * The page's getImage request: how many pictures, and from where (0 the album, else the camera).
 */
public class BridgeReqGetImageBean {

    private int limit;

    private int type;

    public int getLimit() {
        return limit;
    }

    public int getType() {
        return type;
    }
}
