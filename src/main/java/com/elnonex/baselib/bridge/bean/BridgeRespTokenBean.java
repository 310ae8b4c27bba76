package com.elnonex.baselib.bridge.bean;

/**
 * The getLoginInfo answer.
 */
public class BridgeRespTokenBean {
}
