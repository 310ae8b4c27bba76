package com.elnonex.lazyhero.input.bean;

/**
 * One candidate word from the input engine, as shown in the candidate strip and the word picker.
 * spanCount is the number of grid columns the word takes in the picker.
 */
public class CandidateBean {

    private String text;
    private String comment;
    private boolean highLight;
    private int spanCount;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public boolean isHighLight() {
        return highLight;
    }

    public void setHighLight(boolean highLight) {
        this.highLight = highLight;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }
}
