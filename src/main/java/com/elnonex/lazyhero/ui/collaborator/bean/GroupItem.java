/*
 * Holds one team row of the add-collaborator list. The id, name and count fields have getters
 * only. The expand, select and permission fields, and the member list, can be set by callers.
 */
package com.elnonex.lazyhero.ui.collaborator.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A team in the add-collaborator list. Its members are loaded when the row is expanded; until then
 * child is an empty list, never null.
 */
public class GroupItem {

    private String id;
    private String teamName;
    private int count;
    /**
     * Expanded state of the row, changed through setExpand and read back through isExpand.
     */
    private boolean expand;
    private boolean select;
    private boolean hasPermission;
    /**
     * Count of the team's members who already have access, kept apart from the total in count.
     */
    private int hasPermissionUserCount;
    /**
     * Starts as an empty mutable list, so callers can iterate or append before any setChild.
     * setChild stores the given list itself, not a copy.
     */
    private List<ChildItem> child = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getTeamName() {
        return teamName;
    }

    public int getCount() {
        return count;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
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

    public void setHasPermission(boolean hasPermission) {
        this.hasPermission = hasPermission;
    }

    public int getHasPermissionUserCount() {
        return hasPermissionUserCount;
    }

    public void setHasPermissionUserCount(int hasPermissionUserCount) {
        this.hasPermissionUserCount = hasPermissionUserCount;
    }

    public List<ChildItem> getChild() {
        return child;
    }

    public void setChild(List<ChildItem> child) {
        this.child = child;
    }
}
