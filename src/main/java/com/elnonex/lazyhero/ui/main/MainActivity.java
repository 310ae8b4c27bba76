/*
 * Home screen that, for a logged-in user, requests the profile, followed shops, order notify
 * count, shop token and unread-message flag through ApiMethod. Each request carries a tag string,
 * and onNext switches on that tag to update views or saved config. Responses chain: every profile
 * reply triggers the shop list request, plus the token request when a shop name is present, and
 * the shop list reply triggers the notify-count request for the saved shop. A version check runs
 * whether or not the user is logged in, and it may show an update dialog that starts and binds a
 * download service. EventBus events re-run parts of this chain between the register call in
 * initViews and the unregister in recyclerOnDestroy.
 */
package com.elnonex.lazyhero.ui.main;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.elnonex.baselib.api.bean.BasePageBean;
import com.elnonex.baselib.api.bean.BaseResponse;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.api.ApiMethod;
import com.elnonex.lazyhero.base.BaseActivity;
import com.elnonex.lazyhero.config.ConfigInfoManager;
import com.elnonex.lazyhero.config.PreferencesUtils;
import com.elnonex.lazyhero.event.ChangeBusinessShopEvent;
import com.elnonex.lazyhero.event.ChangeShopEvent;
import com.elnonex.lazyhero.event.UpdateUserInfoEvent;
import com.elnonex.lazyhero.manager.update.DownloadApkService;
import com.elnonex.lazyhero.manager.update.ICallbackResult;
import com.elnonex.lazyhero.manager.update.UpdateDialog;
import com.elnonex.lazyhero.manager.update.VersionInfoBean;
import com.elnonex.lazyhero.ui.business.bean.BusinessBean;
import com.elnonex.lazyhero.ui.knowledgeguide.MainKnowledgeActivity;
import com.elnonex.lazyhero.ui.login.bean.UserDetailInfoBean;
import com.elnonex.lazyhero.ui.main.bean.OrderBean;
import com.elnonex.lazyhero.ui.main.bean.TokenBean;
import com.elnonex.lazyhero.ui.message.MessageActivity;
import com.elnonex.lazyhero.ui.setting.MineInfoActivity;
import com.elnonex.lazyhero.ui.setting.PureWebActivity;
import com.elnonex.lazyhero.ui.setting.SplashSettingActivity;
import com.elnonex.lazyhero.ui.setting.bean.ShopBean;
import com.elnonex.lazyhero.utils.BizUtils;
import com.elnonex.lazyhero.utils.json.JSONParseUtils;
import com.elnonex.lazyhero.utils.pic.ImageLoaderUtils;
import com.elnonex.lazyhero.widget.UserAgreeMentDialog;
import com.google.gson.JsonArray;
import com.jaeger.library.StatusBarUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    @BindView(R.id.iv_msg)
    ImageView mIvMsg;
    @BindView(R.id.iv_msg_red)
    ImageView mIvRed;
    @BindView(R.id.rl_login)
    RelativeLayout mLayout;
    @BindView(R.id.iv_portrait)
    ImageView mPortrait;
    @BindView(R.id.iv_knowledge)
    ImageView mKnowledge;
    @BindView(R.id.iv_setting)
    ImageView mSetting;
    @BindView(R.id.iv_shop)
    ImageView mShop;
    @BindView(R.id.tv_complain)
    TextView mTextView;
    /**
     * Paging values sent by getShopList; nothing in this class changes them, so each request asks
     * for page 1 with up to 20 shops.
     */
    private int pageNum = 1;
    private int pageSize = 20;

    /**
     * Assigned in initViews before initListener runs, because initListener attaches the agreement
     * callbacks to this instance.
     */
    private UserAgreeMentDialog mDialog;
    /**
     * Stays null until the getBigMoneyToken reply arrives; the shop icon click tests it to choose
     * between opening the web page and showing a toast.
     */
    TokenBean mTokenBean;

    /**
     * NEW_TASK with CLEAR_TASK removes every activity already in the task, so this screen becomes
     * the task's root and pressing back from it leaves the app.
     */
    public static void launch(BaseActivity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews(Bundle bundle) {
        // Must come before any events are posted; the three @Subscribe methods below receive
        // events only while this registration holds.
        EventBus.getDefault().register(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_fff), 0);
        // The logged-in branch uses the small text size and fires the three requests whose replies
        // arrive in onNext; the other branch shows the launcher icon as the portrait.
        if (BizUtils.checkLoginStatus(this, false)) {
            mTextView.setText("个人中心 >");
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            getUserInfo();
            updateVersionInfo();
            hasNewMessage();
        } else {
            mTextView.setText("登陆后可使用懒英");
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
            mPortrait.setImageResource(R.mipmap.ic_launcher);
        }
        // The version check is sent in both branches, so even logged-out users can get the update
        // dialog.
        checkVersion();
        mDialog = UserAgreeMentDialog.getUserDialog();
        initListener();
        // The dialog keeps appearing on each launch until onConfirmClick stores isAgree as true;
        // the isVisible test avoids showing a second copy.
        if (!PreferencesUtils.getBoolean(this, "isAgree", false) && !mDialog.isVisible()) {
            mDialog.show(getSupportFragmentManager(), "agreementDialog");
        }
        LogUtils.d("====userId====" + ConfigInfoManager.getInstance().getLoginUserInfo().getUserId());
    }

    private void initListener() {
        // The knowledge and profile screens open only when checkLoginStatus returns true, while
        // settings opens without a login check.
        mKnowledge.setOnClickListener(view -> {
            if (BizUtils.checkLoginStatus(MainActivity.this, true)) {
                MainKnowledgeActivity.launch(this);
            }
        });
        mSetting.setOnClickListener(view -> {
            SplashSettingActivity.launch(MainActivity.this);
        });
        // The two link callbacks only open a titled web page; only onConfirmClick records consent
        // and closes the dialog.
        mDialog.setOnAwardDialogClickListener(new UserAgreeMentDialog.OnUserAgreementClickListener() {
            @Override
            public void onAgreeClick() {
                PureWebActivity.launch(MainActivity.this, "https://h5.app-host.example/agreement", "用户服务协议");
            }

            @Override
            public void onSecretClick() {
                PureWebActivity.launch(MainActivity.this, "https://h5.app-host.example/privacy", "隐私声明");
            }

            @Override
            public void onConfirmClick() {
                PreferencesUtils.putBoolean(MainActivity.this, "isAgree", true);
                mDialog.dismiss();
            }
        });

        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BizUtils.checkLoginStatus(MainActivity.this, true)) {
                    MineInfoActivity.launch(MainActivity.this);
                }
            }
        });

        mShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The token is requested only when the profile has a shop name, so a click before
                // that reply arrives, or by a user without a shop, shows the toast.
                if (mTokenBean != null) {
                    String url = "https://api.app-host.example/bigmoney/open/tokenLogin?token=" + mTokenBean.getToken();
                    WebBridgeActivity.launch(MainActivity.this, url, "大赚钱商户管理平台", true);
                } else {
                    ToastUtils.showShort("用户未绑定商城账号!");
                }
            }
        });
    }

    /**
     * Each reply's data is turned back into JSON so each case can parse it into its own bean type;
     * a tag with no matching case is ignored.
     */
    @Override
    public void onNext(BaseResponse response) {
        String data = GsonUtils.toJson(response.getData());
        switch (response.getApiName()) {
            case "getUserInfo":
                UserDetailInfoBean detailInfoBean = JSONParseUtils.parse(data, UserDetailInfoBean.class);
                ImageLoaderUtils.displayCircle(MainActivity.this, mPortrait, "https://static.app-host.example/" + detailInfoBean.getHeadImg());
                // A non-empty shop name marks the user as bound to a business: the name is saved,
                // the shop icon is shown and the token is requested. Otherwise the icon is hidden,
                // but mTokenBean keeps any value it already had.
                if (!TextUtils.isEmpty(detailInfoBean.getShopName()) && detailInfoBean.getShopName() != null) {
                    BusinessBean businessBean = new BusinessBean();
                    businessBean.setName(detailInfoBean.getShopName());
                    ConfigInfoManager.getInstance().saveBusinessBean(businessBean);
                    mShop.setVisibility(View.VISIBLE);
                    getBigMoneyToken();
                } else {
                    mShop.setVisibility(View.GONE);
                }
                // The profile is saved before the shop list request, which follows every profile
                // reply whether or not there is a shop.
                ConfigInfoManager.getInstance().saveUserDetailInfo(detailInfoBean);
                getShopList();
                break;
            case "listFollowShops":
                BasePageBean listData = JSONParseUtils.parse(data, BasePageBean.class);
                JsonArray orders = listData.getList();
                // Each shop whose switch status is open is passed to saveShopBean in list order;
                // shops in any other state are skipped.
                for (int i = 0; i < orders.size(); i++) {
                    ShopBean shopBean = JSONParseUtils.parse(orders.get(i).toString(), ShopBean.class);
                    if ("open".equals(shopBean.getSwitchStatus())) {
                        ConfigInfoManager.getInstance().saveShopBean(shopBean);
                    }
                }
                // Reads back the saved shop. With a non-empty id the notify count is requested;
                // otherwise the stored count is set to 0. changeShopEvent repeats this same check.
                if (!TextUtils.isEmpty(ConfigInfoManager.getInstance().getShopBean().getId()) && ConfigInfoManager.getInstance().getShopBean().getId() != null) {
                    getOrderNotifyCount(ConfigInfoManager.getInstance().getShopBean().getId());
                } else {
                    PreferencesUtils.putInt(MainActivity.this, "user_notify_count", 0);
                }
                break;
            case "getUserNotifyCount":
                OrderBean orderBean = JSONParseUtils.parse(data, OrderBean.class);
                // The count is only stored in preferences; this screen does not display it.
                PreferencesUtils.putInt(MainActivity.this, "user_notify_count", orderBean.getCount());
                break;
            case "checkVersion":
                VersionInfoBean versionInfoBean = JSONParseUtils.parse(data, VersionInfoBean.class);
                showUpdate(versionInfoBean);
                break;
            case "versionInsert":
                ToastUtils.showShort("更新成功！");
                break;
            case "getBigMoneyToken":
                mTokenBean = JSONParseUtils.parse(data, TokenBean.class);
                break;
            case "hasNewMessage":
                // The reply data is cast straight to boolean, and the red dot is shown or hidden
                // to match it.
                if ((boolean) response.getData()) {
                    mIvRed.setVisibility(View.VISIBLE);
                } else {
                    mIvRed.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onBizError(BaseResponse errorResponse) {
        // The base handling runs first, then the server's message is shown as a toast.
        super.onBizError(errorResponse);
        ToastUtils.showShort(errorResponse.getMessage());
    }

    @Override
    public void initTopBar() {
        // For logged-out users both the message icon and the red dot are hidden; the red dot is
        // shown only by the hasNewMessage reply.
        if (BizUtils.checkLoginStatus(MainActivity.this, false)) {
            mIvMsg.setVisibility(View.VISIBLE);
        } else {
            mIvMsg.setVisibility(View.GONE);
            mIvRed.setVisibility(View.GONE);
        }
        mIvMsg.setOnClickListener(view -> {
            MessageActivity.launch(MainActivity.this);
        });
    }

    protected void recyclerOnDestroy() {
        EventBus.getDefault().unregister(this);
    }

    private void checkVersion() {
        reqCheckVersion();
    }

    private void getUserInfo() {
        ApiMethod.getMemberInfo(this, "getUserInfo");
    }

    /**
     * Sends the app's fixed version string and device type; the server's reply goes to showUpdate
     * through the checkVersion case.
     */
    private void reqCheckVersion() {
        HashMap<String, String> map = new HashMap<>();
        map.put("version", "2.2.0");
        map.put("deviceType", "android");
        ApiMethod.checkVersion(this, map, "checkVersion");
    }

    /**
     * Sends the same map as reqCheckVersion, but to a different endpoint and under the
     * updateVersionInfo tag, which no onNext case handles.
     */
    private void updateVersionInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("version", "2.2.0");
        map.put("deviceType", "android");
        ApiMethod.updateVersionInfo(this, map, "updateVersionInfo");
    }

    private void insertVersion() {
        HashMap<String, String> map = new HashMap<>();
        map.put("isForceUpdate", "n");
        map.put("url", "https://static.app-host.example/app/apk/lazyhero_v1.1.0_formal.apk");
        map.put("version", "2.1.1");
        map.put("versionInfo", "* 输入法联想<br/>" + "* 绑定流程修改<br/>");
        map.put("versionName", "2.1.1");
        map.put("versionType", "android");
        ApiMethod.versionInsert(this, map, "versionInsert");
    }

    /**
     * Does nothing for a null bean. It also returns early when the offered version is non-empty,
     * equals the stored update version, and isShowUpdate is false; for example, stored and offered
     * both equal to the same string with isShowUpdate false means no dialog.
     */
    private void showUpdate(VersionInfoBean bean) {
        if (bean == null) return;
        if (!TextUtils.isEmpty(bean.getVersion()) && bean.getVersion().equals(ConfigInfoManager.getInstance().getUpdateVersion()) && !ConfigInfoManager.getInstance().isShowUpdate())
            return;
        // Only the exact value y opens the dialog; any other value ends the method without showing
        // anything.
        if (bean.getIsNeedUpdate().equals("y")) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("UPDATE_BEAN", bean);
            UpdateDialog updateDialog = new UpdateDialog(this, bundle);
            updateDialog.setOnButtonClickListener(new UpdateDialog.ButtonClickListener() {
                @Override
                public void onSureClick(UpdateDialog dialog, String mDownLoadUrl, String version) {
                    dialog.dismiss();
                    openDownLoadService(mDownLoadUrl, version);
                }

                @Override
                public void onCancelClick(UpdateDialog dialog, String isForceUpdate) {
                    // When the update is forced, cancelling finishes the top activity and exits
                    // the app; otherwise only the dialog closes.
                    boolean force = isForceUpdate.equals("y");
                    if (force) {
                        ActivityUtils.getTopActivity().finish();
                        AppUtils.exitApp();
                    } else {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onNoMoreClick(UpdateDialog dialog) {

                }
            });
            // The button colors are set in the show listener because AlertDialog creates its
            // buttons only when the dialog is shown.
            AlertDialog realDialog = updateDialog.getBuilder().create();
            realDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    realDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.color_ca3232));
                    realDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.color_8D8D8D));
                    realDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.color_8D8D8D));
                }
            });
            realDialog.show();
        }
    }

    /**
     * The empty callback means download results are ignored here; the service is told which URL
     * and version to fetch through the intent extras.
     */
    private void openDownLoadService(String mDownLoadUrl, String version) {
        ICallbackResult callbackResult = new ICallbackResult() {

            @Override
            public void OnBackResult(Object result) {

            }
        };
        ServiceConnection mServiceConnection = new ServiceConnection() {

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                DownloadApkService.DownloadBinder binder = (DownloadApkService.DownloadBinder) service;
                binder.addCallback(callbackResult);
                binder.start();
            }
        };

        // startService keeps the service running on its own, and bindService delivers the binder,
        // which adds the callback and calls start once connected.
        Intent intent = new Intent(this, DownloadApkService.class);
        intent.putExtra("DOWNLOAD_URL", mDownLoadUrl);
        intent.putExtra("DOWNLOAD_VERSION", version);
        startService(intent);
        bindService(intent, mServiceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Asks only for audited, published followed shops, using the fixed paging fields; the reply is
     * handled by the listFollowShops case.
     */
    public void getShopList() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("auditStatus", "pass");
        hashMap.put("publishStatus", "open");
        hashMap.put("orderByClause", "");
        hashMap.put("pageNum", pageNum);
        hashMap.put("pageSize", pageSize);
        ApiMethod.listFollowShops(this, hashMap, "listFollowShops");
    }

    /**
     * The tag is getUserNotifyCount rather than the method name, and that tag is the onNext case
     * that stores the count.
     */
    public void getOrderNotifyCount(String shopId) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("shopId", shopId);
        ApiMethod.getOrderNotifyCount(this, hashMap, "getUserNotifyCount");
    }

    public void getBigMoneyToken() {
        ApiMethod.getBigMoneyToken(this, "getBigMoneyToken");
    }

    public void hasNewMessage() {
        ApiMethod.hasNewMessage(this, "hasNewMessage");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeShopEvent(ChangeShopEvent event) {
        // Applies the same saved-shop check as the listFollowShops case: a non-empty id triggers a
        // count request, and no id resets the stored count to 0.
        if (!TextUtils.isEmpty(ConfigInfoManager.getInstance().getShopBean().getId()) && ConfigInfoManager.getInstance().getShopBean().getId() != null) {
            getOrderNotifyCount(ConfigInfoManager.getInstance().getShopBean().getId());
        } else {
            PreferencesUtils.putInt(MainActivity.this, "user_notify_count", 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeBusinessShopEvent(ChangeBusinessShopEvent event) {
        // Both the business-shop and user-info events re-run the whole chain from getUserInfo,
        // which also refreshes the shop list, the token and the shop icon.
        getUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfoEvent(UpdateUserInfoEvent event) {
        getUserInfo();
    }
}
