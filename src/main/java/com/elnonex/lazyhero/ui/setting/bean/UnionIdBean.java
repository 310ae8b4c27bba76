/*
 * Carries one unionId, read-only, as the getUnionId reply gives it.
 */
package com.elnonex.lazyhero.ui.setting.bean;

/**
 * The getUnionId reply.
 */
public class UnionIdBean {

    private String unionId;

    public String getUnionId() {
        return unionId;
    }
}
