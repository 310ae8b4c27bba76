/*
 * Shows the signed-in user's profile and lets the user edit it: portrait, nickname, phone, WeChat
 * binding and bound shop. The screen is first drawn from data cached in ConfigInfoManager. Each
 * edit calls an ApiMethod request tagged with a name, and onNext dispatches the reply on that tag.
 * A portrait upload sets headImg and calls updateUserInfo; its success calls refresh, which
 * reloads the profile, saves it, redraws and posts UpdateUserInfoEvent. WeChat binding starts at
 * WxLogin, resumes when LoginWXSuccesEvent arrives, then runs bindWx and hasNeedBindSmallUser. The
 * EventBus registration made in initViews is removed in recyclerOnDestroy.
 */
package com.elnonex.lazyhero.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.elnonex.baselib.api.bean.BaseResponse;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.api.ApiMethod;
import com.elnonex.lazyhero.base.BaseActivity;
import com.elnonex.lazyhero.config.ConfigInfoManager;
import com.elnonex.lazyhero.config.PreferencesUtils;
import com.elnonex.lazyhero.event.ChangeBusinessShopEvent;
import com.elnonex.lazyhero.event.LoginWXSuccesEvent;
import com.elnonex.lazyhero.event.UpdateUserInfoEvent;
import com.elnonex.lazyhero.ui.business.AddBusinessActivity;
import com.elnonex.lazyhero.ui.login.LoginNotifyActivity;
import com.elnonex.lazyhero.ui.login.bean.UserDetailInfoBean;
import com.elnonex.lazyhero.ui.main.MainActivity;
import com.elnonex.lazyhero.ui.main.WebBridgeActivity;
import com.elnonex.lazyhero.ui.setting.bean.MemberWxEntity;
import com.elnonex.lazyhero.ui.setting.bean.UploadPicBean;
import com.elnonex.lazyhero.utils.json.JSONParseUtils;
import com.elnonex.lazyhero.utils.pic.ImageLoaderUtils;
import com.elnonex.lazyhero.utils.selector.ElnonexPicSelector;
import com.elnonex.lazyhero.widget.CommonInsertDialog;
import com.elnonex.lazyhero.widget.NormalTitleBar;
import com.elnonex.lazyhero.wxapi.WxShareAndLoginUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the dialog listener so that the nickname dialog's two buttons call back into
 * onRightClick and onLeftClick.
 */
public class MineInfoActivity extends BaseActivity implements CommonInsertDialog.OnDialogClickListener {

    private static final String TAG = "MineInfoActivity";
    @BindView(R.id.ntb)
    NormalTitleBar mTitleBar;
    @BindView(R.id.iv_portrait)
    ImageView mPortrait;
    @BindView(R.id.tv_name)
    TextView mTopName;
    @BindView(R.id.rl_user_name)
    RelativeLayout mLayoutName;
    @BindView(R.id.tv_show_name)
    TextView mName;
    @BindView(R.id.rl_user_phone)
    RelativeLayout mLayoutPhone;
    @BindView(R.id.tv_phone)
    TextView mPhone;
    @BindView(R.id.rl_user_wx)
    RelativeLayout mLayoutWx;
    @BindView(R.id.tv_wx)
    TextView mTvWx;
    @BindView(R.id.btn_login_out)
    Button mLoginOut;
    @BindView(R.id.rl_user_shop)
    RelativeLayout mLayoutShop;
    @BindView(R.id.tv_shop)
    TextView mShop;
    @BindView(R.id.tv_agree)
    TextView mAgree;
    @BindView(R.id.tv_secret)
    TextView mSecret;
    @BindView(R.id.rl_user_teacher)
    RelativeLayout mLayoutTeacher;

    /**
     * Dialog obtained through getInstance and used here only for nickname input, with type 6.
     */
    private CommonInsertDialog mTeamDialog;
    /**
     * Stays null until the portrait is first tapped and permission is granted; onActivityResult
     * forwards results only once it is set.
     */
    private ElnonexPicSelector mPicSelector;
    /**
     * Union id from the latest bindWx reply; used to launch LoginNotifyActivity when
     * hasNeedBindSmallUser answers true.
     */
    private String mUnionId;

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Registration lets the @Subscribe methods below receive events; it is paired with
        // unregister in recyclerOnDestroy.
        EventBus.getDefault().register(this);
        mTeamDialog = CommonInsertDialog.getInstance();
        mTeamDialog.setOnInsertDialogClickListener(this);
        initListener();
        // The first render uses cached data only; no request is made here.
        showUserInfo();
    }

    private void showUserInfo() {
        UserDetailInfoBean userDetailInfo = ConfigInfoManager.getInstance().getUserDetailInfo();
        ImageLoaderUtils.displayCircle(this, mPortrait, "https://static.app.example/"
                +userDetailInfo.getHeadImg());
        mTopName.setText(userDetailInfo.getNickName());
        mName.setText(userDetailInfo.getNickName());
        // Unbound phone or WeChat rows show the placeholder text in color_8FCF81; bound rows show
        // the real value in color_cd.
        mPhone.setText(userDetailInfo.isHasBindMobile() ? userDetailInfo.getMobile() : "去绑定");
        mPhone.setTextColor(userDetailInfo.isHasBindMobile() ? getResources().getColor(R.color.color_cd)
                : getResources().getColor(R.color.color_8FCF81));
        mTvWx.setText(userDetailInfo.isHasBindWx() ? userDetailInfo.getWxNickname() : "去绑定");
        mTvWx.setTextColor(userDetailInfo.isHasBindWx() ? getResources().getColor(R.color.color_cd)
                : getResources().getColor(R.color.color_8FCF81));
        ShowBindBusinessShop();
    }

    /**
     * Reads the shop name from the cached business bean each time, so it reflects the latest
     * saveShopBean or shop change.
     */
    private void ShowBindBusinessShop() {
        //商铺名为空时提示去绑定
        if (TextUtils.isEmpty(ConfigInfoManager.getInstance().getBusinessBean().getName())||
                ConfigInfoManager.getInstance().getBusinessBean().getName()==null){
            mShop.setText("去绑定");
            mShop.setTextColor(getResources().getColor(R.color.color_8FCF81));
        }else {
            mShop.setText(ConfigInfoManager.getInstance().getBusinessBean().getName());
            mShop.setTextColor(getResources().getColor(R.color.color_cd));
        }
    }

    private void initListener() {
        // The storage permission is requested first; the album only opens if it is granted.
        mPortrait.setOnClickListener(view -> requestPression());

        mLayoutName.setOnClickListener(view -> {
            // The isVisible check stops a quick second tap from showing the same dialog instance
            // twice.
            if (!mTeamDialog.isVisible()) {
                mTeamDialog.setType(6);
                mTeamDialog.show(getSupportFragmentManager(), "dialog");
            }
        });
        mLayoutPhone.setOnClickListener(view -> BindPhoneActivity.launch(this));
        mLayoutWx.setOnClickListener(view -> {
            UserDetailInfoBean infoBean = ConfigInfoManager.getInstance().getUserDetailInfo();
            // Tapping does nothing once WeChat is bound; otherwise the WeChat login result returns
            // through loginWxSuccessEvent.
            if (!infoBean.isHasBindWx()) {
                WxShareAndLoginUtils.WxLogin(this);
            }
        });
        mLoginOut.setOnClickListener(view -> loginOut());

        mLayoutShop.setOnClickListener(view -> {
            AddBusinessActivity.launch(this);
        });

        mAgree.setOnClickListener(view -> {
            PureWebActivity.launch(this, "https://h5.app.example/agreement", "用户服务协议");
        });

        mSecret.setOnClickListener(view -> {
            PureWebActivity.launch(this, "https://h5.app.example/privacy", "隐私声明");
        });

        mLayoutTeacher.setOnClickListener(view -> {
            WebBridgeActivity.launch(this, "https://h5.app.example/guide", "新手引导", false);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_info;
    }

    @Override
    public void initTopBar() {
        mTitleBar.setLeftImageSrc(R.drawable.icon_arrow_left);
        mTitleBar.setTitleText("个人中心");
        mTitleBar.setOnLeftImageListener(view -> finish());
    }

    /**
     * Every reply hides the loading view first; the data is turned back into JSON with Gson so
     * that each case can parse it into its own bean type.
     */
    @Override
    public void onNext(BaseResponse baseResponse) {
        hiddenLoadingView();
        String json = GsonUtils.toJson(baseResponse.getData());

        switch (baseResponse.getApiName()) {
            case "updateUserInfo":
                refresh();
                break;
            // The upload reply's url goes into the cached profile, and the whole profile is then
            // sent through updateUserInfo.
            case "uploadPic":
                UploadPicBean picBean = JSONParseUtils.parse(json, UploadPicBean.class);
                UserDetailInfoBean userDetailInfo = ConfigInfoManager.getInstance().getUserDetailInfo();
                userDetailInfo.setHeadImg(picBean.getUrl());
                updateUserInfo(userDetailInfo);
                break;
            case "bindWx":
                MemberWxEntity bean = JSONParseUtils.parse(json, MemberWxEntity.class);
                // The union id is kept in mUnionId so that the hasNeedBindSmallUser reply can use
                // it; the profile is also reloaded to show the new WeChat nickname.
                hasNeedBindSmallUser(bean.getUnionId());
                mUnionId = bean.getUnionId();
                refresh();
                break;
            case "hasNeedBindSmallUser":
                // Here the data is a plain Boolean, not a JSON object, so it is cast rather than
                // parsed.
                Boolean needBindSmall = (Boolean) baseResponse.getData();
                if (needBindSmall) {
                    LoginNotifyActivity.launch(this, mUnionId, 1);
                }
                break;
            // Logout clears the cached login and shop, resets the stored notify count to 0, opens
            // MainActivity and closes this screen.
            case "loginOut":
                ToastUtils.showShort("退出登录成功");
                ConfigInfoManager.getInstance().saveLoginUserInfo(null);
                ConfigInfoManager.getInstance().saveShopBean(null);
                PreferencesUtils.putInt(this, "user_notify_count", 0);
                MainActivity.launch(this);
                finish();
                break;
            case "getUserInfo":
                // The fresh profile is saved before showUserInfo runs, because showUserInfo reads
                // from the cache and not from this local variable.
                UserDetailInfoBean detailInfo = JSONParseUtils.parse(json, UserDetailInfoBean.class);
                ConfigInfoManager.getInstance().saveUserDetailInfo(detailInfo);
                showUserInfo();
                // This activity is subscribed to this event as well, so updateUserInfoEvent calls
                // showUserInfo again.
                EventBus.getDefault().post(new UpdateUserInfoEvent());
                break;
            default:
                break;
        }

    }

    @Override
    public void onBizError(BaseResponse baseResponse) {
        super.onBizError(baseResponse);
        ToastUtils.showShort(baseResponse.getMessage());
    }


    public static void launch(BaseActivity context) {
        Intent intent = new Intent(context, MineInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * Fetches the profile from the network; the result arrives in onNext under "getUserInfo".
     */
    public void refresh() {
        getUserInfo();
    }

    @Override
    protected void recyclerOnDestroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Ignores the text parameter and reads the dialog's text instead. Empty input leaves the
     * dialog open and sends nothing.
     */
    @Override
    public void onRightClick(String text) {
        if (!TextUtils.isEmpty(mTeamDialog.getText())) {
            UserDetailInfoBean userDetailInfo = ConfigInfoManager.getInstance().getUserDetailInfo();
            userDetailInfo.setNickName(mTeamDialog.getText());
            updateUserInfo(userDetailInfo);
            mTeamDialog.dismiss();
        }

    }

    @Override
    public void onLeftClick() {
        mTeamDialog.dismiss();
    }

    /**
     * 从相册选择一张图片并上传
     */
    private void selectPic() {
        // A limit of 1 with no cropping means the callback is expected to get a single path, which
        // is why only index 0 is used.
        mPicSelector = ElnonexPicSelector.getInstance();
        mPicSelector.setLimit(1);
        mPicSelector.setIfCrop(false);
        mPicSelector.setContextWrapper(this, null);
        mPicSelector.getPicFromAlbum();
        mPicSelector.setResReadyListener((List<String> list) -> {
            Log.i(TAG, "selectPic: " + list.get(0));
            uploadPic(list.get(0));
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding the result lets the selector deliver the album pick to the listener set in
        // selectPic.
        if (mPicSelector != null) {
            mPicSelector.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void uploadPic(String path) {
        showLoadingDialog();
        File file = new File(path);
        // The file is sent as a multipart part under the form field name "file", with its file
        // name kept.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        ApiMethod.uploadPic(this, part, "uploadPic");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginWxSuccessEvent(LoginWXSuccesEvent event) {
        // The tokens for binding are read from the preferences keys access_token and open_id, not
        // from the event itself.
        event.getWeChatInfo();
        String accessToken = PreferencesUtils.getString(this, "access_token");
        String openId = PreferencesUtils.getString(this, "open_id");
        bindWx(accessToken, openId);
    }

    private void bindWx(String accessToken, String openId) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("accessToken", accessToken);
        paramsMap.put("openId", openId);
        ApiMethod.bindWx(this, paramsMap, "bindWx");
    }

    /**
     * Sends every profile field and not just the changed one, so this single call serves both
     * nickname and portrait edits.
     */
    public void updateUserInfo(UserDetailInfoBean bean) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("headImg", bean.getHeadImg());
        paramsMap.put("id", bean.getId());
        paramsMap.put("idcard", bean.getIdcard());
        paramsMap.put("mobile", bean.getMobile());
        paramsMap.put("name", bean.getName());
        paramsMap.put("nickName", bean.getNickName());
        paramsMap.put("sex", bean.getSex());
        ApiMethod.updateUserInfo(this, paramsMap, "updateUserInfo");
    }

    public void loginOut() {
        ApiMethod.loginOut(this, "loginOut");
    }

    private void getUserInfo() {
        ApiMethod.getMemberInfo(this, "getUserInfo");
    }

    public void hasNeedBindSmallUser(String unionId) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("unionId", unionId);
        ApiMethod.hasNeedBindSmallUser(this, paramsMap, "hasNeedBindSmallUser");
    }

    /**
     * Uses RxPermissions to ask for storage access; if it is denied, a toast is shown and no
     * picker opens.
     */
    private void requestPression() {
        RxPermissions rxPermissions = new RxPermissions(MineInfoActivity.this);
        rxPermissions.request("android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(granted -> {
                    if (granted) {
                        selectPic();
                    } else {
                        ToastUtils.showShort("权限拒绝后会影响部分功能的使用，请重新选择");
                    }
                });
    }

    /**
     * Redraws from the cache whenever UpdateUserInfoEvent is posted on the main thread, including
     * the post from this activity's own getUserInfo handling.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfoEvent(UpdateUserInfoEvent event) {
        //用户信息更新后刷新页面
        showUserInfo();
    }

    //更换商户成功的事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeBusinessShopEvent(ChangeBusinessShopEvent event) {
        // Only the shop row is redrawn, because a shop change leaves the rest of the profile
        // unchanged.
        ShowBindBusinessShop();
    }
}
