package com.elnonex.lazyhero.ui.tips.bean;

import com.elnonex.lazyhero.ui.knowledge.bean.KnowledgeDetailBean;
import java.io.Serializable;

/**
 * One tip of a day. type is "content", "photo" or empty; time is the shown time and showTime
 * "yyyy-MM-dd HH:mm:ss". libraryContentVo is the bound content or photos.
 * Serializable, so it can travel as an Intent extra.
 */
public class TipsDetailBean implements Serializable {

    private String id;
    private String type;
    private String time;
    private String showTime;
    private KnowledgeDetailBean libraryContentVo;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTime() {
        return time;
    }

    public String getShowTime() {
        return showTime;
    }

    public KnowledgeDetailBean getLibraryContentVo() {
        return libraryContentVo;
    }
}
