/*
 * Holds one image index, set in the constructor and read through getPos.
 */
package com.elnonex.lazyhero.event;

/**
 * 删除编辑中知识的第 pos 张图片
 */
public class RemoveImageEvent {
    private int pos;

    public RemoveImageEvent(int pos) {
        this.pos = pos;
    }

    public int getPos() {
        return pos;
    }
}
