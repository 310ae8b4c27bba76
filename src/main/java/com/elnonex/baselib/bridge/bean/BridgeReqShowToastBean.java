/*
 * Holds only the toast text, exposed through a getter and no setter.
 */
package com.elnonex.baselib.bridge.bean;

/**
 * The page's showToast request.
 */
public class BridgeReqShowToastBean {

    private String toastContent;

    public String getToastContent() {
        return toastContent;
    }
}
