package com.elnonex.lazyhero.ui.knowledge.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One knowledge content with its photos and tags. role is the viewer's role ("owner", "edit" or
 * other). pathList holds local image paths and is only set in a saved draft.
 * Serializable, so it can travel as an Intent extra; the beans in its lists are Serializable too.
 */
public class KnowledgeDetailBean implements Serializable {

    private String id;
    private String folderId;
    private String role;
    private String content;
    private String type;
    private String userId;
    private List<PictureInKnowledgeBean> libraryContentPhotoRelationEntityList;
    private List<TagBean> libraryTagEntityList;
    private List<String> pathList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<PictureInKnowledgeBean> getLibraryContentPhotoRelationEntityList() {
        return libraryContentPhotoRelationEntityList;
    }

    public void setLibraryContentPhotoRelationEntityList(List<PictureInKnowledgeBean> libraryContentPhotoRelationEntityList) {
        this.libraryContentPhotoRelationEntityList = libraryContentPhotoRelationEntityList;
    }

    public List<TagBean> getLibraryTagEntityList() {
        return libraryTagEntityList;
    }

    public void setLibraryTagEntityList(List<TagBean> libraryTagEntityList) {
        this.libraryTagEntityList = libraryTagEntityList;
    }

    public List<String> getPathList() {
        return pathList;
    }

    public void setPathList(List<String> pathList) {
        this.pathList = pathList;
    }
}
