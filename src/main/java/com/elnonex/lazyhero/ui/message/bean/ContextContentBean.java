package com.elnonex.lazyhero.ui.message.bean;

import com.elnonex.lazyhero.ui.knowledge.bean.PictureInKnowledgeBean;
import java.util.List;

/**
 * The info of a "content" change message: the knowledge text and its photos.
 */
public class ContextContentBean {

    private String content;
    private List<PictureInKnowledgeBean> libraryContentPhotoRelationEntityList;

    public String getContent() {
        return content;
    }

    public List<PictureInKnowledgeBean> getLibraryContentPhotoRelationEntityList() {
        return libraryContentPhotoRelationEntityList;
    }
}
