/*
 * Native side of the web bridge: BjBridge calls these methods from its handlers after decoding the
 * page's JSON into the matching request bean. Methods that take a CallBackFunction are responsible
 * for the reply to the page and may answer later. Methods without one have no way to reply.
 */
package com.elnonex.baselib.bridge;

import com.elnonex.baselib.bridge.bean.BridgeReqGetImageBean;
import com.elnonex.baselib.bridge.bean.BridgeReqGetNetworkBean;
import com.elnonex.baselib.bridge.bean.BridgeReqLocationBean;
import com.elnonex.baselib.bridge.bean.BridgeReqOpenActivityBean;
import com.elnonex.baselib.bridge.bean.BridgeReqPageTitleBean;
import com.elnonex.baselib.bridge.bean.BridgeReqPayBean;
import com.elnonex.baselib.bridge.bean.BridgeReqSaveImageBean;
import com.elnonex.baselib.bridge.bean.BridgeReqShareBean;
import com.elnonex.baselib.bridge.bean.BridgeReqShowAlertBean;
import com.elnonex.baselib.bridge.bean.BridgeReqShowLoadingBean;
import com.elnonex.baselib.bridge.bean.BridgeReqShowToastBean;
import com.github.lzyzsd.jsbridge.CallBackFunction;

public interface BjBridgeInterface {

    void showToast(BridgeReqShowToastBean bridgeReqShowToastBean);

    void showLoading(BridgeReqShowLoadingBean bridgeReqShowLoadingBean);

    void showAlert(BridgeReqShowAlertBean bridgeReqShowAlertBean, CallBackFunction callBackFunction);

    /**
     * Gets no callback, so the page is never told whether the new page opened.
     */
    void openNewPage(BridgeReqOpenActivityBean bridgeReqOpenActivityBean);

    void closeCurrentPage();

    void getAppInfo(CallBackFunction callBackFunction);

    void getNetworkInfo(BridgeReqGetNetworkBean bridgeReqGetNetworkBean, CallBackFunction callBackFunction);

    void getImage(BridgeReqGetImageBean bridgeReqGetImageBean, CallBackFunction callBackFunction);

    void saveImage(BridgeReqSaveImageBean bridgeReqSaveImageBean, CallBackFunction callBackFunction);

    void getLoginInfo(CallBackFunction callBackFunction);

    void getTokenInfo(CallBackFunction callBackFunction);

    /**
     * Like closeCurrentPage, backHome and logout, this is a notice with no data and no reply
     * channel.
     */
    void tokenExpire();

    void getUserInfo(CallBackFunction callBackFunction);

    void getNotificationStatus(CallBackFunction callBackFunction);

    void shareWith(BridgeReqShareBean bridgeReqShareBean, CallBackFunction callBackFunction);

    void setPageTitle(BridgeReqPageTitleBean bridgeReqPageTitleBean);

    /**
     * Receives the callback so the payment result can be sent back to the page.
     */
    void pay(BridgeReqPayBean bridgeReqPayBean, CallBackFunction callBackFunction);

    void backHome();

    void getLocation(BridgeReqLocationBean bridgeReqLocationBean, CallBackFunction callBackFunction);

    void scan(CallBackFunction callBackFunction);

    /**
     * Receives the page's string exactly as sent, with no bean decoding.
     */
    void updatePersonInfo(String personInfo);

    void logout();

}
