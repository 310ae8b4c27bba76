package com.elnonex.lazyhero.ui.message.bean;

/**
 * A system message. status is "read" once read; context is the message text.
 */
public class SystemMessageBean {

    private String title;
    private String showTime;
    private String context;
    private String status;

    public String getTitle() {
        return title;
    }

    public String getShowTime() {
        return showTime;
    }

    public String getContext() {
        return context;
    }

    public String getStatus() {
        return status;
    }
}
