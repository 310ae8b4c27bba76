package com.elnonex.lazyhero.input.bean;

/**
 * Arguments of the web page's sharePic call, parsed with Gson: a WeChat mini-program share.
 */
public class ShareJSBean {

    private String path;
    private String title;
    private String description;
    private String thumbUrl;

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }
}
