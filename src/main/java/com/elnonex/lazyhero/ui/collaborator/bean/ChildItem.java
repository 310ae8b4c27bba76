package com.elnonex.lazyhero.ui.collaborator.bean;

/**
 * A member of a team in the add-collaborator list. hasPermission marks a member who already has
 * access; select is the local tick.
 */
public class ChildItem {

    private String userId;
    private String nickname;
    private String avatar;
    private boolean select;
    private boolean hasPermission;

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isHasPermission() {
        return hasPermission;
    }
}
