package com.elnonex.lazyhero.ui.business.bean;

/**
 * A mall shop bound to the user. switchStatus is "open" for the shop in use, otherwise "close".
 */
public class BusinessBean {

    private String id;
    private String name;
    private String switchStatus;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(String switchStatus) {
        this.switchStatus = switchStatus;
    }
}
