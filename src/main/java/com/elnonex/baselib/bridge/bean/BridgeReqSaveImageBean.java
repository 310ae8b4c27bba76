package com.elnonex.baselib.bridge.bean;

/**
 * The page's saveImage request; no screen reads its fields.
 */
public class BridgeReqSaveImageBean {
}
