package com.elnonex.baselib.bridge.bean;

/**
 * The page's shareWith request; no screen reads its fields.
 */
public class BridgeReqShareBean {
}
