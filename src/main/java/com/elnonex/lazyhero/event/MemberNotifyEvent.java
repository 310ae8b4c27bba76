/*
 * Carries one count, set by the constructor and exposed only through getCount.
 */
package com.elnonex.lazyhero.event;

/**
 * 处理了 count 个入队申请
 */
public class MemberNotifyEvent {
    private int count;

    public MemberNotifyEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
