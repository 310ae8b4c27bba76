package com.elnonex.lazyhero.ui.knowledgeguide.bean;

/**
 * A tips folder. switchStatus is "open" while its tips are shown.
 */
public class TipsLibBean extends LibBean {

    private String switchStatus;
    private int isOpen;

    public String getSwitchStatus() {
        return switchStatus;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }
}
