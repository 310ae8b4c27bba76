package com.elnonex.lazyhero.ui.team.bean;

import java.io.Serializable;

/**
 * A team. count is the number of members, requestUserCount the pending join requests.
 * Serializable, so it can travel as an Intent extra.
 */
public class TeamBean implements Serializable {

    private String id;
    private String teamName;
    private int count;
    private int requestUserCount;
    private String avatar;
    private String nickname;
    private String inviteCode;

    public String getId() {
        return id;
    }

    public String getTeamName() {
        return teamName;
    }

    public int getCount() {
        return count;
    }

    public int getRequestUserCount() {
        return requestUserCount;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getInviteCode() {
        return inviteCode;
    }
}
