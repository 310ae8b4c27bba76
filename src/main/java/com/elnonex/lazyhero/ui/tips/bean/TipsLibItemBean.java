package com.elnonex.lazyhero.ui.tips.bean;

/**
 * A day of a tips folder.
 */
public class TipsLibItemBean {

    private String id;

    public String getId() {
        return id;
    }
}
