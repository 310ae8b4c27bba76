/*
 * Settings screen that shows the cached user's nickname and avatar and opens pages for account,
 * input, keyboard, about, shop change and knowledge change. initViews registers with the event
 * bus, tints the status bar, wires the click listeners, asks for storage write permission and
 * fills in the user info. recyclerOnDestroy unregisters, so those two calls pair up. An
 * UpdateUserInfoEvent, delivered on the main thread, refreshes the user info. The bound view
 * fields must already be set when initViews runs, since initListener and showUserInfo use them.
 */
package com.elnonex.lazyhero.ui.setting;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.elnonex.baselib.api.bean.BaseResponse;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.base.BaseActivity;
import com.elnonex.lazyhero.config.ConfigInfoManager;
import com.elnonex.lazyhero.event.UpdateUserInfoEvent;
import com.elnonex.lazyhero.ui.login.bean.UserDetailInfoBean;
import com.elnonex.lazyhero.utils.BizUtils;
import com.elnonex.lazyhero.utils.pic.ImageLoaderUtils;
import com.jaeger.library.StatusBarUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseActivity {

    private static final String TAG = "SettingActivity";

    @BindView(R.id.iv_back)
    ImageView mIvBack;

    @BindView(R.id.rl_account)
    RelativeLayout mLayoutAccount;
    @BindView(R.id.iv_portrait)
    ImageView mPortrait;
    @BindView(R.id.tv_account)
    TextView mAccount;
    @BindView(R.id.tv_account_explain)
    TextView mExplain;
    @BindView(R.id.rl_input_set)
    RelativeLayout mLayoutInput;
    @BindView(R.id.rl_keyboard_set)
    RelativeLayout mLayoutKeyboard;
    @BindView(R.id.rl_about)
    RelativeLayout mLayoutAbout;
    @BindView(R.id.rl_change_shop)
    RelativeLayout mLayoutShop;
    @BindView(R.id.rl_change_knowledge)
    RelativeLayout mLayoutKnowledge;


    @Override
    public int getLayoutId() {
        return R.layout.activity_new_setting;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // updateUserInfoEvent is delivered only between this call and the unregister in
        // recyclerOnDestroy.
        EventBus.getDefault().register(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_f6), 0);
        initListener();
        requestPression();
        showUserInfo();
    }

    private void requestPression() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // The consumer gets true only when the permission is granted; on denial it shows a short
        // toast and setup goes on.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (!aBoolean) {
                    ToastUtils.showShort("权限拒绝后会影响部分功能的使用，请重新选择");
                }
            }
        });
    }


    @Override
    public void initTopBar() {

    }

    private void initListener() {
        // Back is the only control routed through BackClickListener and its double-click aspect;
        // the other rows use plain lambdas.
        mIvBack.setOnClickListener(new BackClickListener(this));
        mLayoutAccount.setOnClickListener(v -> {
            MineInfoActivity.launch(this);
        });
        mLayoutInput.setOnClickListener(v -> {
            // The second argument differs per row: 0 for input, 1 for keyboard, 2 for about.
            DetailSettingActivity.launch(this, 0);
        });
        mLayoutKeyboard.setOnClickListener(v -> {
            DetailSettingActivity.launch(this, 1);
        });
        mLayoutAbout.setOnClickListener(v -> {
            DetailSettingActivity.launch(this, 2);
        });
        mLayoutShop.setOnClickListener(v -> {
            // The shop and knowledge rows open a page only when checkLoginStatus returns true;
            // they pass 0 and 1 respectively.
            if (BizUtils.checkLoginStatus(this, true)) {
                ShopChangeActivity.launch(this, 0);
            }
        });
        mLayoutKnowledge.setOnClickListener(v -> {
            if (BizUtils.checkLoginStatus(this, true)) {
                ShopChangeActivity.launch(this, 1);
            }
        });
    }

    /**
     * Business errors and responses are ignored on this screen.
     */
    @Override
    public void onBizError(BaseResponse errorResponse) {

    }

    @Override
    public void onNext(BaseResponse response) {

    }

    public void showUserInfo() {
        // The cached user record is used without a null check; the nickname and head image name
        // both come from it.
        UserDetailInfoBean userInfoBean = ConfigInfoManager.getInstance().getUserDetailInfo();
        mExplain.setVisibility(View.GONE);
        mAccount.setText(userInfoBean.getNickName());
        // The head image value is appended to a fixed base address to form the avatar URL.
        ImageLoaderUtils.displayCircle(this, mPortrait, "https://static.app-assets.example/" + userInfoBean.getHeadImg());
    }

    @Override
    protected void recyclerOnDestroy() {
        // Stops event delivery so the bus no longer holds this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfoEvent(UpdateUserInfoEvent event) {
        // Re-reads the cached record; nothing from the event itself is used.
        showUserInfo();
    }
}
