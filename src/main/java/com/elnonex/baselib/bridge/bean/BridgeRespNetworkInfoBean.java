package com.elnonex.baselib.bridge.bean;

/**
 * The getNetworkInfo answer: "true" or "false", and the network type.
 */
public class BridgeRespNetworkInfoBean {

    private String networkAvailable;

    private String networkType;

    public void setNetworkAvailable(String networkAvailable) {
        this.networkAvailable = networkAvailable;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }
}
