package com.elnonex.lazyhero.ui.knowledge.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Image tile of the add-image grid, view type 1. path is true for a local file path and false for a
 * key relative to the image host.
 */
public class ImageUrlBean implements MultiItemEntity {

    private String url;
    private boolean path;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isPath() {
        return path;
    }

    public void setPath(boolean path) {
        this.path = path;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
