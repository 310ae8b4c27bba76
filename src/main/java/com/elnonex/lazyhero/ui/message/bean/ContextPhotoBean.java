package com.elnonex.lazyhero.ui.message.bean;

/**
 * One photo in the info of a "photo" change message.
 */
public class ContextPhotoBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
