package com.elnonex.baselib.bridge.bean;

/**
 * The page's dial request.
 */
public class BridgeReqDialBean {

    private String phoneNum;

    public String getPhoneNum() {
        return phoneNum;
    }
}
