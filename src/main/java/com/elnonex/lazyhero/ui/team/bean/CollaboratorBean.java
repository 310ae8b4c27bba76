package com.elnonex.lazyhero.ui.team.bean;

/**
 * A collaborator of a folder. role is "owner", "edit" or "view".
 */
public class CollaboratorBean {

    private String id;
    private String nickname;
    private String avatar;
    private String role;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
