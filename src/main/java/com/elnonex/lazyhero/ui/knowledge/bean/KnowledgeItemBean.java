/*
 * Read-only bean for a knowledge entry as the server sends it. It has three setters: desc, url and
 * the int form of type.
 */
package com.elnonex.lazyhero.ui.knowledge.bean;

import java.util.List;

/**
 * A knowledge content in a folder listing or a search result.
 */
public class KnowledgeItemBean {

    private String id;
    private String folderId;
    private String content;
    private String authorNickname;
    private List<PictureInKnowledgeBean> libraryContentPhotoRelationEntityList;
    private List<TagBean> libraryTagEntityList;
    /**
     * desc and url can only be written here; no getter for them is shown.
     */
    private String desc;
    private String url;
    /** The server's content type ("content"). */
    private String type;

    public String getId() {
        return id;
    }

    public String getFolderId() {
        return folderId;
    }

    public String getContent() {
        return content;
    }

    public String getAuthorNickname() {
        return authorNickname;
    }

    public List<PictureInKnowledgeBean> getLibraryContentPhotoRelationEntityList() {
        return libraryContentPhotoRelationEntityList;
    }

    public List<TagBean> getLibraryTagEntityList() {
        return libraryTagEntityList;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Takes an int but stores its decimal text; for example, setType(3) leaves type as "3".
     */
    public void setType(int type) {
        this.type = String.valueOf(type);
    }
}
