package com.elnonex.lazyhero.ui.main.bean;

/**
 * The getBigMoneyToken reply: the token that opens the mall page.
 */
public class TokenBean {

    private String token;

    public String getToken() {
        return token;
    }
}
