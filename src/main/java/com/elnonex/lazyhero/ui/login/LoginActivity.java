/*
 * Login screen for phone-and-password login and Wx login, with links to registration, ForgetPsd
 * and two policy pages. Button clicks go to separate listener classes, which call back into
 * loginByPhone or open other screens. A LoginWXSuccesEvent on the EventBus triggers loginAppByWX.
 * Each request carries an api-name tag, and onNext dispatches on that tag. A phone login saves the
 * user and opens MainActivity. A Wx login saves the user and then asks hasNeedBindSmallUser, whose
 * boolean answer picks LoginNotifyActivity or MainActivity. mUnionId carries the union id between
 * those two responses.
 */
package com.elnonex.lazyhero.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.elnonex.lazyhero.event.LoginWXSuccesEvent;
import com.elnonex.lazyhero.ui.login.bean.UserLoginInfoEntity;
import com.elnonex.lazyhero.ui.main.MainActivity;
import com.elnonex.lazyhero.ui.setting.PureWebActivity;
import com.elnonex.lazyhero.utils.json.JSONParseUtils;
import com.elnonex.lazyhero.widget.NormalTitleBar;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {

    /**
     * The bound views are package-private because the listener classes in this package read mPhone
     * and mPsd directly.
     */
    @BindView(R.id.ntb)
    NormalTitleBar mTitleBar;

    @BindView(R.id.et_phone)
    EditText mPhone;

    @BindView(R.id.et_psd)
    EditText mPsd;


    @BindView(R.id.iv_phone_del)
    ImageView mPhoneDel;
    @BindView(R.id.iv_pad_del)
    ImageView mPsdDel;

    @BindView(R.id.btn_login)
    Button mLogin;

    @BindView(R.id.tv_secret)
    TextView mSecret;

    @BindView(R.id.iv_wx)
    ImageView mWx;

    @BindView(R.id.tv_register)
    TextView mRegister;

    @BindView(R.id.tv_forget_psd)
    TextView mForget;

    /**
     * Union id from the loginAppByWx response. It is kept so the later hasNeedBindSmallUser case
     * can pass it to LoginNotifyActivity, and is null until that response arrives.
     */
    private String mUnionId;

    /**
     * Starts this screen from any BaseActivity with a plain intent and no flags.
     */
    public static void launch(BaseActivity a) {
        Intent intent = new Intent(a, LoginActivity.class);
        a.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Undone in recyclerOnDestroy. Without this registration, loginWxSuccessEvent would never
        // receive the Wx login event.
        EventBus.getDefault().register(this);
        setText();

        initListener();

    }

    private void initListener() {
        // Each listener keeps this activity and hands its click to the double-click aspect before
        // acting.
        mLogin.setOnClickListener(new LoginClickListener(this));
        mRegister.setOnClickListener(new RegisterClickListener(this));
        mWx.setOnClickListener(new WxLoginClickListener(this));
        mForget.setOnClickListener(new ForgetPsdClickListener(this));

        mPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the field has text. For example, typing one
                // digit makes mPhoneDel visible, and deleting it hides it again.
                if (TextUtils.isEmpty(s.toString())) {
                    mPhoneDel.setVisibility(View.GONE);
                } else {
                    mPhoneDel.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mPsd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the phone field, applied to mPsdDel.
                if (TextUtils.isEmpty(s.toString())) {
                    mPsdDel.setVisibility(View.GONE);
                } else {
                    mPsdDel.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mPhoneDel.setOnClickListener(new LoginPhoneClearClickListener(this));
        mPsdDel.setOnClickListener(new LoginPsdClearClickListener(this));

    }

    @Override
    public void initTopBar() {
        mTitleBar.setLeftImageSrc(R.drawable.icon_arrow_left);
        mTitleBar.setOnLeftImageListener(view -> {
            finish();
        });
    }

    @Override
    public void onNext(BaseResponse response) {
        // The data is turned back into JSON so each case can parse it into its own bean type.
        String toJson = GsonUtils.toJson(response.getData());
        // Tags come from the ApiMethod calls in this class. A tag with no case, such as
        // getUserInfo, falls through and does nothing.
        switch (response.getApiName()) {
            case "loginByMobile":
                UserLoginInfoEntity dataBean = JSONParseUtils.parse(toJson, UserLoginInfoEntity.class);
                // The user is signed in to analytics and the login info is saved before
                // MainActivity opens. finish then removes this screen.
                MobclickAgent.onProfileSignIn(dataBean.getUserId());
                ConfigInfoManager.getInstance().saveLoginUserInfo(dataBean);
                MainActivity.launch(this);
                finish();
                break;
            case "loginAppByWx":
                UserLoginInfoEntity dataBean1 = JSONParseUtils.parse(toJson, UserLoginInfoEntity.class);
                MobclickAgent.onProfileSignIn(dataBean1.getUserId());
                ConfigInfoManager.getInstance().saveLoginUserInfo(dataBean1);
                // Phone binding is checked only after the Wx user has been saved. This screen
                // stays open until that answer arrives.
                hasNeedBindSmallUser(dataBean1.getUnionId());
                mUnionId = dataBean1.getUnionId();
                break;
            case "hasNeedBindSmallUser":
                // The data must be a Boolean, since a null value would throw on unboxing. true
                // opens LoginNotifyActivity with mUnionId and 0, false opens MainActivity, and
                // both paths finish this screen.
                boolean arePhone = (Boolean) response.getData();
                if (arePhone) {
                    LoginNotifyActivity.launch(this, mUnionId,0);
                } else {
                    MainActivity.launch(LoginActivity.this);
                }
                finish();
                break;
        }
    }

    @Override
    public void onBizError(BaseResponse response) {
        // Keeps the base error handling and also shows the server message as a short toast.
        super.onBizError(response);
        ToastUtils.showShort(response.getMessage());
    }

    @Override
    protected void recyclerOnDestroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * 设置隐私政策和用户协议的可点击文本
     */
    private void setText() {
        // Index map of the 19-char text: 0 to 5 is the lead-in, 6 to 11 is 《隐私政策》, 12 is the
        // separator |, and 13 to 18 is 《用户协议》.
        SpannableStringBuilder defaultSpannable = new SpannableStringBuilder
                ("登录表示同意《隐私政策》|《用户协议》");
        // Span [6,12) covers exactly 《隐私政策》 and opens the privacy page.
        defaultSpannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PureWebActivity.launch(LoginActivity.this, "https://web.example/privacy","隐私声明");

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Colours the span and removes the default link underline after the base styling.
                ds.setColor(getResources().getColor(R.color.color_fdaf30));
                ds.setUnderlineText(false);
            }

        }, 6, 12, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Span [12,19) starts at the separator, so tapping | also opens the agreement page. The
        // end index 19 equals the text length.
        defaultSpannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PureWebActivity.launch(LoginActivity.this, "https://web.example/agreement", "用户服务协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_fdaf30));
                ds.setUnderlineText(false);
            }
        }, 12, 19, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Size is in scaled pixels, the default unit of setTextSize(float).
        mSecret.setTextSize(14);
        mSecret.setText(defaultSpannable);
        // Without LinkMovementMethod, the ClickableSpan onClick handlers would not receive taps.
        mSecret.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * LoginClickListener calls this only after checking that both fields are non-empty. The tag
     * sends the reply to the loginByMobile case of onNext.
     */
    public void loginByPhone(String mobile, String password) {
        HashMap<String,String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("password", password);
        ApiMethod.loginByMobile(this, map, "loginByMobile");
    }

    private void getUserInfo() {
        ApiMethod.getMemberInfo(this, "getUserInfo");
    }

    /**
     * Runs on the main thread. The token and open id come from preferences, not from the event, so
     * they must already be stored when the event is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginWxSuccessEvent(LoginWXSuccesEvent event) {
        event.getWeChatInfo();
        loginAppByWX(PreferencesUtils.getString(this, "access_token"),
                PreferencesUtils.getString(this, "open_id"));
    }

    /**
     * The tag sends the reply to the loginAppByWx case of onNext.
     */
    public void loginAppByWX(String accessToken, String openId) {
        HashMap<String,String> args = new HashMap<>();
        args.put("accessToken", accessToken);
        args.put("openId", openId);
        ApiMethod.loginAppByWx( this, args, "loginAppByWx");
    }

    /**
     * onNext reads the reply as a Boolean under this tag.
     */
    public void hasNeedBindSmallUser(String unionId) {
        HashMap<String,String> args = new HashMap<>();
        args.put("unionId", unionId);
        ApiMethod.hasNeedBindSmallUser(this, args, "hasNeedBindSmallUser");
    }
}
