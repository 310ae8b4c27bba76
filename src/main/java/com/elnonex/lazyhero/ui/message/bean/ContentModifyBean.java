package com.elnonex.lazyhero.ui.message.bean;

/**
 * A message about a change to shared content. contextType is "template", "photo" or "content";
 * the context's info is then a String, a list of ContextPhotoBean or a ContextContentBean, kept
 * as Gson parsed it. The first three characters of title are not shown.
 */
public class ContentModifyBean {

    private String avatar;
    private String nickname;
    private String title;
    private String status;
    private String showTime;
    private String contextType;
    private ContextBean context;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTitle() {
        return title;
    }

    public String getStatus() {
        return status;
    }

    public String getShowTime() {
        return showTime;
    }

    public String getContextType() {
        return contextType;
    }

    public ContextBean getContext() {
        return context;
    }

    /**
     * The changed item; its shape depends on the message's contextType.
     */
    public static class ContextBean {

        private Object info;

        public Object getInfo() {
            return info;
        }
    }
}
