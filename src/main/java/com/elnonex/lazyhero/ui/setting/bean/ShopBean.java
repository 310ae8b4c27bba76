package com.elnonex.lazyhero.ui.setting.bean;

/**
 * A followed shop. switchStatus is "open" for the shop in use, otherwise "close"; logoUrl is
 * relative to the image host.
 */
public class ShopBean {

    private String id;
    private String name;
    private String logoUrl;
    private String switchStatus;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(String switchStatus) {
        this.switchStatus = switchStatus;
    }
}
