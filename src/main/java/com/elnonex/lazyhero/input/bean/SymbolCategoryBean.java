package com.elnonex.lazyhero.input.bean;

/**
 * A tab of the symbol keyboard; selected marks the tab whose symbols are shown.
 */
public class SymbolCategoryBean {

    private boolean selected;
    private String content;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
