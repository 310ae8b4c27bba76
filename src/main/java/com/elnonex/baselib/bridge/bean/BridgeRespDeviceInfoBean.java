/*
 * Answer holder filled field by field through its five setters; it declares no getters, and each
 * field stays null until its setter runs.
 */
package com.elnonex.baselib.bridge.bean;

/**
 * The getDeviceInfo answer: system version and name, device id, brand and model.
 */
public class BridgeRespDeviceInfoBean {

    /**
     * Field names, including the capitalised OS prefix, stay exactly as declared.
     */
    private String OSVersion;

    private String OSVersionName;

    private String deviceId;

    private String deviceBrand;

    private String deviceModel;

    public void setOSVersion(String OSVersion) {
        this.OSVersion = OSVersion;
    }

    public void setOSVersionName(String OSVersionName) {
        this.OSVersionName = OSVersionName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }
}
