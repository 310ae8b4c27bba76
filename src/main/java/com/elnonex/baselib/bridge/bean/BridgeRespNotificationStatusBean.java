/*
 * Holds one text flag, set only through its setter and never read back here.
 */
package com.elnonex.baselib.bridge.bean;

/**
 * The getNotificationStatus answer: "true" or "false".
 */
public class BridgeRespNotificationStatusBean {

    private String isNotificationEnabled;

    public void setIsNotificationEnabled(String isNotificationEnabled) {
        this.isNotificationEnabled = isNotificationEnabled;
    }
}
