package com.elnonex.lazyhero.ui.knowledge.bean;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * A saved knowledge draft, stored with ObjectBox. knowId is the content id ("1" for a new
 * content) and content is the draft as KnowledgeDetailBean JSON.
 */
@Entity
public class KnowledgeDbBean {

    @Id
    private long id;
    private String knowId;
    private String content;

    public KnowledgeDbBean() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getKnowId() {
        return knowId;
    }

    public void setKnowId(String knowId) {
        this.knowId = knowId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
