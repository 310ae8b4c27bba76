package com.elnonex.lazyhero.ui.team.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A team member. The item type is set by the caller: 1 for the creator row, 2 for other members.
 */
public class TeamDetailBean implements MultiItemEntity {

    private String userId;
    private String nickname;
    private String avatar;
    private boolean creator;
    private int itemType;

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isCreator() {
        return creator;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
