/*
 * Carries the unionId from the bindWx reply, with a getter only.
 */
package com.elnonex.lazyhero.ui.setting.bean;

/**
 * The bindWx reply.
 */
public class MemberWxEntity {

    private String unionId;

    public String getUnionId() {
        return unionId;
    }
}
