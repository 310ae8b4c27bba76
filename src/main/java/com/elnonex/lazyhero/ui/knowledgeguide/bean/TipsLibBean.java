package com.elnonex.lazyhero.ui.knowledgeguide.bean;

import java.io.Serializable;

/**
 * A tips folder. switchStatus is "open" while its tips are shown. Serializable, so it can travel
 * as an Intent extra.
 */
public class TipsLibBean implements Serializable {

    private String id;
    private String name;
    private String cover;
    private String desc;
    private String type;
    private String switchStatus;
    private int isOpen;
    /** The viewer's role on the library: "owner", "edit" or "view". */
    private String role;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public String getDesc() {
        return desc;
    }

    public String getType() {
        return type;
    }

    public String getSwitchStatus() {
        return switchStatus;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public String getRole() {
        return role;
    }
}
