package com.elnonex.lazyhero.ui.knowledge.bean;

/**
 * How many items of one type ("content", "photo", "video" or other) a user's libraries hold.
 */
public class ContentBean {

    private String type;
    private int count;

    public String getType() {
        return type;
    }

    public int getCount() {
        return count;
    }
}
