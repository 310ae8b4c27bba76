package com.elnonex.baselib.bridge.bean;

/**
 * The page's getLocation request; no screen reads its fields.
 */
public class BridgeReqLocationBean {
}
