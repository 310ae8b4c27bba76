package com.elnonex.lazyhero.ui.team.bean;

/**
 * A user asking to join a team.
 */
public class MemberBean {

    private String nickname;
    private String avatar;
    private boolean selected;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isSelected() {
        return selected;
    }
}
