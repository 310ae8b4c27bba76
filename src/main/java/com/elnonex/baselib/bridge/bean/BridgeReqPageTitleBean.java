package com.elnonex.baselib.bridge.bean;

/**
 * The page's setPageTitle request; no screen reads its fields.
 */
public class BridgeReqPageTitleBean {
}
