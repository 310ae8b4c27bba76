package com.elnonex.lazyhero.ui.setting.bean;

/**
 * A user sharing knowledge with the current user; defaultFlag marks the library used by the keyboard.
 */
public class KnowledgeBean {

    private String id;
    private String nickName;
    private String headImg;
    private boolean defaultFlag;

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public boolean isDefaultFlag() {
        return defaultFlag;
    }

    public void setDefaultFlag(boolean defaultFlag) {
        this.defaultFlag = defaultFlag;
    }
}
