package com.elnonex.baselib.bridge.bean;

/**
 * The page's showAlert request: the message and the texts of its two buttons.
 */
public class BridgeReqShowAlertBean {

    private String content;

    private String cancelText;

    private String confirmText;

    public String getContent() {
        return content;
    }

    public String getCancelText() {
        return cancelText;
    }

    public String getConfirmText() {
        return confirmText;
    }
}
