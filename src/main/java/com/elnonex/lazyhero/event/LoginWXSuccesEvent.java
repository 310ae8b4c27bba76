/*
 * Event object carrying the WeChatInfo of a completed WeChat login; the constructor and the setter
 * both store the given instance.
 */
package com.elnonex.lazyhero.event;

import com.elnonex.lazyhero.wxapi.WeChatInfo;

/**
 * 微信登陆成功
 */

public class LoginWXSuccesEvent {
    private WeChatInfo weChatInfo;

    public LoginWXSuccesEvent(WeChatInfo weChatInfo){
        this.weChatInfo = weChatInfo;
    }

    public WeChatInfo getWeChatInfo() {
        return weChatInfo;
    }

    public void setWeChatInfo(WeChatInfo weChatInfo) {
        this.weChatInfo = weChatInfo;
    }
}
