/*
 * Carries one list position, fixed at construction; it has no setter.
 */
package com.elnonex.lazyhero.event;

/**
 * 我的库里重新选择第 pos 项（-1 为不选）
 */
public class ReSelectMyLibEvent {
    private int pos;

    public ReSelectMyLibEvent(int pos) {
        this.pos = pos;
    }

    public int getPos() {
        return pos;
    }
}
