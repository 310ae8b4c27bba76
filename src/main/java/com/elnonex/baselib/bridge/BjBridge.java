/*
 * Connects a JavaScript bridge web view to native actions. initWithWebview stores the web view,
 * the screen's interface and its context, builds a Gson, and has registerHandler bind one handler
 * under each bridge name. Most handlers decode the page's JSON into a request bean and forward it
 * to the interface. Device info, clipboard, notification status, notification settings and dialing
 * are handled directly, without calling the interface. Replies go back through the
 * CallBackFunction the page supplied. The instance is process-wide, so each initWithWebview call
 * replaces the Gson that every handler registered earlier also reads.
 */
package com.elnonex.baselib.bridge;

import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.elnonex.baselib.bridge.bean.BridgeReqDialBean;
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
import com.elnonex.baselib.bridge.bean.BridgeRespDeviceInfoBean;
import com.elnonex.baselib.bridge.bean.BridgeRespNotificationStatusBean;
import com.elnonex.baselib.utils.BaseUtils;
import com.elnonex.baselib.utils.ClipboardUtil;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;

public class BjBridge {
    /**
     * Volatile, so a thread that sees a non-null value in getInstance also sees a fully
     * constructed object under double-checked locking.
     */
    private static volatile BjBridge sInstance;
    private BridgeWebView mBridgeWebView;
    private BjBridgeInterface mBjBridgeInterface;
    /**
     * Read through the enclosing instance by every handler at call time, not captured;
     * initWithWebview replaces it and never clears it.
     */
    private Gson gson;
    private Context context;

    /**
     * The first check skips the lock once the instance exists, and the second check inside the
     * lock ensures that two threads racing on first use create only one instance.
     */
    public static BjBridge getInstance() {
        if (sInstance == null) {
            synchronized (BjBridge.class) {
                if (sInstance == null) {
                    sInstance = new BjBridge();
                }
            }
        }
        return sInstance;
    }

    /**
     * Needs a non-null web view and interface, otherwise registerHandler returns and nothing is
     * bound. The context is only used later, when the notification handlers run.
     */
    public void initWithWebview(BridgeWebView bridgeWebView, Context context, BjBridgeInterface bjBridgeInterface) {
        this.mBridgeWebView = bridgeWebView;
        this.mBjBridgeInterface = bjBridgeInterface;
        this.context = context;
        gson = new Gson();
        // Must run before the fields are cleared below, because registerHandler reads them and
        // returns early if they are null.
        registerHandler();
        // The handlers hold what they use; the singleton keeps nothing of the screen.
        this.mBridgeWebView = null;
        this.mBjBridgeInterface = null;
        this.context = null;
    }

    private void registerHandler() {
        if (mBridgeWebView == null) return;
        if (mBjBridgeInterface == null) return;
        // Copied into final locals so each anonymous handler captures the values directly; the
        // fields themselves are nulled as soon as registration finishes.
        final BjBridgeInterface mBjBridgeInterface = this.mBjBridgeInterface;
        final Context context = this.context;

        // The JSON body becomes a BridgeReqOpenActivityBean for the interface; function is
        // ignored, so the page gets no reply.
        mBridgeWebView.registerHandler(BridgeNames.OPENNEWPAGE, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                mBjBridgeInterface.openNewPage(gson.fromJson(data, BridgeReqOpenActivityBean.class));
            }
        });

        mBridgeWebView.registerHandler(BridgeNames.CLOSECURRENTPAGE, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                mBjBridgeInterface.closeCurrentPage();
            }
        });

        // The callback is passed along, so the interface decides when and what to answer the page.
        mBridgeWebView.registerHandler(BridgeNames.SHOWALERT, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                mBjBridgeInterface.showAlert(gson.fromJson(data, BridgeReqShowAlertBean.class), function);
            }
        });

        mBridgeWebView.registerHandler(BridgeNames.SHOWTOAST, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                mBjBridgeInterface.showToast(gson.fromJson(data, BridgeReqShowToastBean.class));
            }
        });

        // Only the callback is forwarded; data is ignored because the request has no parameters.
        mBridgeWebView.registerHandler(BridgeNames.GETAPPINFO, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                mBjBridgeInterface.getAppInfo(function);
            }
        });

        // Answered here without the interface. SDK_INT is sent as a decimal string, for example 33
        // becomes "33", along with the release name, device id, brand and model, all serialized by
        // Gson.
        mBridgeWebView.registerHandler(BridgeNames.GETDEVICEINFO, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                BridgeRespDeviceInfoBean bridgeRespDeviceInfoBean = new BridgeRespDeviceInfoBean();
                bridgeRespDeviceInfoBean.setOSVersion(Build.VERSION.SDK_INT + "");
                bridgeRespDeviceInfoBean.setOSVersionName(Build.VERSION.RELEASE);
                bridgeRespDeviceInfoBean.setDeviceId(DeviceUtils.getUniqueDeviceId());
                bridgeRespDeviceInfoBean.setDeviceBrand(Build.BRAND);
                bridgeRespDeviceInfoBean.setDeviceModel(Build.MODEL);
                function.onCallBack(gson.toJson(bridgeRespDeviceInfoBean));
            }
        });

        // The page's raw string is copied as it is, without JSON parsing, and no reply is sent.
        mBridgeWebView.registerHandler(BridgeNames.COPYTOCLIPBOARD, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                ClipboardUtil.copyText(data);
            }
        });

        mBridgeWebView.registerHandler(BridgeNames.GETNETWORFINFO, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                mBjBridgeInterface.getNetworkInfo(gson.fromJson(data, BridgeReqGetNetworkBean.class), function);
            }
        });

        mBridgeWebView.registerHandler(BridgeNames.GETIMAGE, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                mBjBridgeInterface.getImage(gson.fromJson(data, BridgeReqGetImageBean.class), function);
            }
        });

        mBridgeWebView.registerHandler(BridgeNames.SHOWLOADING, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                mBjBridgeInterface.showLoading(gson.fromJson(data, BridgeReqShowLoadingBean.class));
            }
        });

        // Answered here from the context captured at registration rather than by the interface.
        // The flag is sent as the string "true" or "false", not as a JSON boolean.
        mBridgeWebView.registerHandler(BridgeNames.GETNOTIFICATIONSTATUS, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                BridgeRespNotificationStatusBean bridgeRespNotificationStatusBean = new BridgeRespNotificationStatusBean();
                boolean isOpened = NotificationManagerCompat.from(context).areNotificationsEnabled();
                if (isOpened) {
                    bridgeRespNotificationStatusBean.setIsNotificationEnabled("true");
                } else {
                    bridgeRespNotificationStatusBean.setIsNotificationEnabled("false");
                }
                function.onCallBack(gson.toJson(bridgeRespNotificationStatusBean));
            }
        });

        // Opens the notification settings using the captured context; the page receives no reply.
        mBridgeWebView.registerHandler(BridgeNames.GOTONOTIFICATIONSETTINGS, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                BaseUtils.gotoNotificationSet(context);
            }
        });

        // Only phoneNum is read from the decoded bean and handed to PhoneUtils.dial; nothing is
        // returned to the page.
        mBridgeWebView.registerHandler(BridgeNames.DIAL, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                BridgeReqDialBean bridgeReqDialBean = gson.fromJson(data, BridgeReqDialBean.class);
                PhoneUtils.dial(bridgeReqDialBean.getPhoneNum());
            }
        });

        // Image saving and fetching both forward the callback, so the interface reports the
        // outcome to the page.
        mBridgeWebView.registerHandler(BridgeNames.SAVEIMAGE, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                mBjBridgeInterface.saveImage(gson.fromJson(data, BridgeReqSaveImageBean.class), function);
            }
        });

        mBridgeWebView.registerHandler(BridgeNames.GETLOGININFO, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                mBjBridgeInterface.getLoginInfo(function);
            }
        });

        // The token request replies through the callback, while the tokenExpire notice below
        // carries no reply channel.
        mBridgeWebView.registerHandler(BridgeNames.GETTOKENINFO, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                mBjBridgeInterface.getTokenInfo(function);
            }
        });

        mBridgeWebView.registerHandler(BridgeNames.TOKENEXPIRE, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                mBjBridgeInterface.tokenExpire();
            }
        });

        mBridgeWebView.registerHandler(BridgeNames.GETUSERINFO, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                mBjBridgeInterface.getUserInfo(function);
            }
        });

        // Share, pay and location requests each decode a bean and forward the callback, so the
        // interface answers asynchronously.
        mBridgeWebView.registerHandler(BridgeNames.SHAREWITH, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                mBjBridgeInterface.shareWith(gson.fromJson(data, BridgeReqShareBean.class), function);
            }
        });

        mBridgeWebView.registerHandler(BridgeNames.SETPAGETITLE, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                mBjBridgeInterface.setPageTitle(gson.fromJson(data, BridgeReqPageTitleBean.class));
            }
        });

        mBridgeWebView.registerHandler(BridgeNames.PAY, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                mBjBridgeInterface.pay(gson.fromJson(data, BridgeReqPayBean.class), function);
            }
        });

        // A notice with no data and no reply; the interface alone decides what going home means.
        mBridgeWebView.registerHandler(BridgeNames.BACKHOME, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                mBjBridgeInterface.backHome();
            }
        });

        mBridgeWebView.registerHandler(BridgeNames.GETLOCATION, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                mBjBridgeInterface.getLocation(gson.fromJson(data, BridgeReqLocationBean.class), function);
            }
        });

        mBridgeWebView.registerHandler(BridgeNames.SCAN, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                mBjBridgeInterface.scan(function);
            }
        });

        // The raw string is passed through unparsed, unlike most handlers, which decode a bean
        // first.
        mBridgeWebView.registerHandler(BridgeNames.UPDATEPERSONINFO, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                mBjBridgeInterface.updatePersonInfo(data);
            }
        });

        mBridgeWebView.registerHandler(BridgeNames.LOGOUT, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                mBjBridgeInterface.logout();
            }
        });

    }

}
