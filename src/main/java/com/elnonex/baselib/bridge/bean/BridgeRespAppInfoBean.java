package com.elnonex.baselib.bridge.bean;

/**
 * The getAppInfo answer: version code and version name.
 */
public class BridgeRespAppInfoBean {

    private String version;

    private String versionName;

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
