package com.elnonex.lazyhero.ui.knowledgeguide.bean;

import java.io.Serializable;

/**
 * A library folder as the server lists it (knowledge, album or tips). Serializable, so it can
 * travel as an Intent extra or fragment argument.
 */
public class LibBean implements Serializable {

    private String id;
    private String name;
    private String cover;
    private String desc;
    private String type;
    private int count;
    private String authorNickname;
    private String num;
    private String picUrl;
    /** The viewer's role on the library: "owner", "edit" or "view". */
    private String role;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public String getDesc() {
        return desc;
    }

    public String getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public String getAuthorNickname() {
        return authorNickname;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getRole() {
        return role;
    }
}
