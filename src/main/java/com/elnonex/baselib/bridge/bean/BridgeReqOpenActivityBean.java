package com.elnonex.baselib.bridge.bean;

/**
 * The page's openNewPage request; no screen reads its fields.
 */
public class BridgeReqOpenActivityBean {
}
