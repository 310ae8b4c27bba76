/*
 * Holds an applicant's id, nickname and avatar as received, plus a selected flag for marking the
 * applicant in a list.
 */
package com.elnonex.lazyhero.ui.team.bean;

/**
 * A user asking to join a team.
 */
public class MemberBean {

    private String userId;
    private String nickname;
    private String avatar;
    private boolean selected;

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * selected is the only field with a setter; the others are read-only here.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
