/*
 * Carries a user's profile as private fields exposed through getters, with no logic or checks of
 * its own. Only headImg, nickName, mobile and hasBindMobile have setters, so those four are the
 * only fields other code can change once the object exists.
 */
package com.elnonex.lazyhero.ui.login.bean;

/**
 * The signed-in user's profile. headImg is a path relative to the image host.
 */
public class UserDetailInfoBean {

    private String id;
    private String headImg;
    private String nickName;
    private String mobile;
    private String wxNickname;
    private String idcard;
    private String name;
    private String sex;
    private String shopName;
    /**
     * Primitive flags read false, not null, when never set, while the String fields stay null.
     */
    private boolean hasBindMobile;
    private boolean hasBindWx;

    public String getId() {
        return id;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getWxNickname() {
        return wxNickname;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getShopName() {
        return shopName;
    }

    public boolean isHasBindMobile() {
        return hasBindMobile;
    }

    public void setHasBindMobile(boolean hasBindMobile) {
        this.hasBindMobile = hasBindMobile;
    }

    /**
     * No setter, so hasBindWx keeps whatever value the object was built with.
     */
    public boolean isHasBindWx() {
        return hasBindWx;
    }
}
