/*
 * Answers the same JavaScript bridge requests as BaseWebviewActivity, but for a web page hosted in
 * a BaseFragment, and builds JSON replies with a Gson created in onCreate. Unlike the activity, it
 * uses mContext for dialogs and notification status, and it passes itself to the image picker as
 * the fragment host. closeCurrentPage and getLoginInfo do nothing here. Because a fragment's
 * onCreate runs before onCreateView, gson is already set when initViews and initTopBar run.
 */
package com.elnonex.lazyhero.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.elnonex.baselib.bridge.BjBridgeInterface;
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
import com.elnonex.baselib.bridge.bean.BridgeRespAppInfoBean;
import com.elnonex.baselib.bridge.bean.BridgeRespNetworkInfoBean;
import com.elnonex.baselib.bridge.bean.BridgeRespNotificationStatusBean;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.utils.selector.ElnonexPicSelector;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public abstract class BaseWebviewFragment extends BaseFragment implements BjBridgeInterface {

    /**
     * Created in onCreate, before onCreateView, so bridge calls made from initViews can already
     * serialize replies.
     */
    private Gson gson;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gson = new Gson();
    }

    @Override
    public void updatePersonInfo(String info) {
    }

    @Override
    public void showAlert(BridgeReqShowAlertBean bean, CallBackFunction function) {
        // Built on mContext from onAttach, so the fragment must be attached. The title is empty,
        // and each button only dismisses the dialog.
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(mContext)
                .setTitle("")
                .setMessage(bean.getContent());
        builder.addAction(bean.getCancelText(), new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        });
        builder.addAction(bean.getConfirmText(), new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        });
        // function is not invoked here, so the page receives no result for the alert.
        builder.create(R.style.QMUI_Dialog).show();
    }

    @Override
    public void openNewPage(BridgeReqOpenActivityBean bean) {
    }

    @Override
    public void closeCurrentPage() {
    }

    @Override
    public void showToast(BridgeReqShowToastBean bean) {
        // Shows the page's text as a short native toast.
        ToastUtils.showShort(bean.getToastContent());
    }

    @Override
    public void tokenExpire() {
    }

    @Override
    public void logout() {
    }

    @Override
    public void getAppInfo(CallBackFunction function) {
        // Builds the same fixed version reply as the activity version, serialized with the gson
        // set in onCreate.
        BridgeRespAppInfoBean appInfoBean = new BridgeRespAppInfoBean();
        appInfoBean.setVersion("8");
        appInfoBean.setVersionName("2.2.0");
        function.onCallBack(gson.toJson(appInfoBean));
    }

    @Override
    public void getNetworkInfo(BridgeReqGetNetworkBean bean, CallBackFunction function) {
        BridgeRespNetworkInfoBean networkInfoBean = new BridgeRespNetworkInfoBean();
        // Only type 0 is answered; other types return without a callback, so a page waiting on
        // them gets nothing back.
        if (bean.getType() == 0) {
            // Availability goes out as the string "true" or "false".
            networkInfoBean.setNetworkAvailable(NetworkUtils.isConnected() ? "true" : "false");
            String networkType = "unknown";
            // Any network type without a case here, such as NETWORK_UNKNOWN, keeps the default
            // "unknown".
            switch (NetworkUtils.getNetworkType()) {
                case NETWORK_NO:
                    networkType = "NO";
                    break;
                case NETWORK_WIFI:
                    networkType = "WIFI";
                    break;
                case NETWORK_4G:
                    networkType = "4G";
                    break;
                case NETWORK_3G:
                    networkType = "3G";
                    break;
                case NETWORK_2G:
                    networkType = "2G";
                    break;
            }
            networkInfoBean.setNetworkType(networkType);
            function.onCallBack(gson.toJson(networkInfoBean));
        }
    }

    @Override
    public void pay(BridgeReqPayBean bean, CallBackFunction function) {
    }

    @Override
    public void shareWith(BridgeReqShareBean bean, CallBackFunction function) {
    }

    @Override
    public void getImage(BridgeReqGetImageBean bean, CallBackFunction function) {
        // The picker is fetched through getInstance and set up on every call, with the limit taken
        // from the request and cropping turned on.
        ElnonexPicSelector picSelector = ElnonexPicSelector.getInstance();
        picSelector.setLimit(bean.getLimit());
        // The slots are the reverse of the activity version: the activity slot is null and this
        // fragment is the host.
        picSelector.setContextWrapper(null, this);
        picSelector.setIfCrop(true);
        // Type 0 opens the album; any other value opens the camera.
        if (bean.getType() == 0) {
            picSelector.getPicFromAlbum();
        } else {
            picSelector.takePhoto();
        }
        // The result listener is registered only after the picker has been started.
        picSelector.setResReadyListener(data -> {

        });
    }

    @Override
    public void saveImage(BridgeReqSaveImageBean bean, CallBackFunction function) {
    }

    @Override
    public void scan(CallBackFunction function) {
    }

    @Override
    public void getUserInfo(CallBackFunction function) {
    }

    @Override
    public void showLoading(BridgeReqShowLoadingBean bean) {
        // Type 0 shows the loading dialog; any other value hides it.
        if (bean.getType() == 0) {
            showLoadingDialog();
        } else {
            hideLoadingDialog();
        }
    }

    @Override
    public void setPageTitle(BridgeReqPageTitleBean bean) {

    }

    @Override
    public void getLocation(BridgeReqLocationBean bean, CallBackFunction function) {

    }

    @Override
    public void getNotificationStatus(CallBackFunction function) {
        BridgeRespNotificationStatusBean notificationStatusBean = new BridgeRespNotificationStatusBean();
        // Reads the app's notification state through mContext, which is set in onAttach, and sends
        // it as the string "true" or "false".
        notificationStatusBean.setIsNotificationEnabled(NotificationManagerCompat.from(mContext).areNotificationsEnabled() ? "true" : "false");
        function.onCallBack(gson.toJson(notificationStatusBean));
    }

    @Override
    public void backHome() {
    }

    @Override
    public void getLoginInfo(CallBackFunction function) {

    }

    @Override
    public void getTokenInfo(CallBackFunction function) {
        BridgeRespAppInfoBean appInfoBean = new BridgeRespAppInfoBean();
        appInfoBean.setVersion("8");
        appInfoBean.setVersionName("2.2.0");
        function.onCallBack(gson.toJson(appInfoBean));
    }
}
