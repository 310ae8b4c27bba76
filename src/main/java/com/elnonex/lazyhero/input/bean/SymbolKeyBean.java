package com.elnonex.lazyhero.input.bean;

/**
 * A key of the symbol keyboard: the text it shows and the key code it sends.
 */
public class SymbolKeyBean {

    private String text;
    private int code;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
