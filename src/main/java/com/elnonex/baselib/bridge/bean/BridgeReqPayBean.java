package com.elnonex.baselib.bridge.bean;

/**
 * The page's pay request; no screen reads its fields.
 */
public class BridgeReqPayBean {
}
