package com.elnonex.lazyhero.wxapi;

/**
 * The WeChat userinfo reply, parsed with Gson, with the error code of the login response added.
 */
public class WeChatInfo {

    private int errCode;

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }
}
