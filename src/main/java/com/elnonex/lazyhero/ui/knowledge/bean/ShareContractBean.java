package com.elnonex.lazyhero.ui.knowledge.bean;

/**
 * A user who shares knowledge libraries with the current user. show marks the selected one in the
 * drawer list.
 */
public class ShareContractBean {

    private String id;
    private String nickName;
    private String headImg;
    private boolean show;

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
