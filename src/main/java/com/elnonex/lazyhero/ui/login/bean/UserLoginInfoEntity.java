package com.elnonex.lazyhero.ui.login.bean;

/**
 * The login reply: the user's id and, for WeChat users, the union id.
 */
public class UserLoginInfoEntity {

    private String userId;
    private String unionId;

    public String getUserId() {
        return userId;
    }

    public String getUnionId() {
        return unionId;
    }
}
