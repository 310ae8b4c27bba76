package com.elnonex.lazyhero.ui.setting.bean;

/**
 * The uploadPic reply: the stored picture's path.
 */
public class UploadPicBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
