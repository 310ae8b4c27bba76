/*
 * Holds one count, which reads 0 when never set.
 */
package com.elnonex.lazyhero.ui.main.bean;

/**
 * The getUserNotifyCount reply.
 */
public class OrderBean {

    private int count;

    public int getCount() {
        return count;
    }
}
