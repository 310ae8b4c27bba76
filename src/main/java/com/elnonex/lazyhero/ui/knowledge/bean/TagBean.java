package com.elnonex.lazyhero.ui.knowledge.bean;

import java.io.Serializable;

/**
 * A knowledge tag. An id of "-1" marks the add-tag entry; checked marks a tag already chosen.
 * Serializable, as it is part of KnowledgeDetailBean.
 */
public class TagBean implements Serializable {

    private String id;
    private String tagName;
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTagName() {
        return tagName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
