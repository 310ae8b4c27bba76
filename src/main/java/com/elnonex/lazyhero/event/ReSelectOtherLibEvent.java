/*
 * Carries one position, fixed once the event is constructed and read through getPos.
 */
package com.elnonex.lazyhero.event;

/**
 * 他人库里重新选择第 pos 项（-1 为不选）
 */
public class ReSelectOtherLibEvent {
    private int pos;

    public ReSelectOtherLibEvent(int pos) {
        this.pos = pos;
    }

    public int getPos() {
        return pos;
    }
}
