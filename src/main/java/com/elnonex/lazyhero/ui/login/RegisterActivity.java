/*
 * Runs the phone registration screen. initViews builds the agreement link text and attaches every
 * click and text listener. The get-code button sends an SMS request and starts a 60-second
 * countdown that locks it. The register button validates the fields before sending mobile,
 * password and code. Replies come back through onNext keyed by the api name string passed to each
 * ApiMethod call, so those strings must match the switch cases. Wx login takes two requests:
 * loginAppByWx saves the user, then hasNeedBindSmallUser decides between LoginNotifyActivity and
 * MainActivity.
 */
package com.elnonex.lazyhero.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.elnonex.lazyhero.utils.CommonUtils;
import com.elnonex.lazyhero.utils.json.JSONParseUtils;
import com.elnonex.lazyhero.widget.NormalTitleBar;
import com.elnonex.lazyhero.wxapi.WxShareAndLoginUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.ntb)
    NormalTitleBar mTitleBar;
    @BindView(R.id.et_phone)
    EditText mPhone;
    @BindView(R.id.et_psd)
    EditText mPsd;
    @BindView(R.id.iv_show)
    ImageView mShow;
    @BindView(R.id.et_code)
    EditText mCode;
    @BindView(R.id.tv_get_code)
    TextView mTvCode;
    @BindView(R.id.btn_register)
    Button mRegister;
    @BindView(R.id.iv_agree)
    ImageView mAgree;
    @BindView(R.id.tv_secret)
    TextView mSecret;
    @BindView(R.id.iv_wx)
    ImageView mWx;
    @BindView(R.id.iv_phone_del)
    ImageView mPhoneDel;
    @BindView(R.id.iv_pad_del)
    ImageView mPsdDel;
    @BindView(R.id.iv_code_del)
    ImageView mCodeDel;
    /**
     * Last number read from the phone field, refreshed on every get-code or register click.
     */
    private String mMobile;
    /**
     * Countdown for the latest code request; null until the first valid request, and cancelled in
     * recyclerOnDestroy.
     */
    private TimeCount mTimeCount;
    /**
     * Agreement tick state; registration is refused while it is false.
     */
    private boolean isCheck = false;
    /**
     * True while the password is shown as plain text; flipped by the eye icon after each switch.
     */
    private boolean mPsdShow = false;
    /**
     * unionId from the last Wx login reply, handed to LoginNotifyActivity when the bind check
     * answers true.
     */
    private String mUnionId;

    public static void launch(BaseActivity activity) {
        activity.startActivity(new Intent(activity, RegisterActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setText();
        initListener();
    }

    private void initListener() {
        // Switches between masked and plain text by changing the transformation method. It then
        // puts the cursor back at the end of the text before flipping mPsdShow.
        mShow.setOnClickListener(v -> {
            if (mPsdShow) {
                mPsd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mShow.setImageResource(R.drawable.icon_eye_unlook);
            } else {
                mPsd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                mShow.setImageResource(R.drawable.icon_eye_look);
            }
            mPsd.setSelection(mPsd.getText().length());
            mPsdShow = !mPsdShow;
        });
        mTvCode.setOnClickListener(v -> getVerificationCode());
        // Flips the agreement flag and shows the matching circle icon.
        mAgree.setOnClickListener(v -> {
            isCheck = !isCheck;
            mAgree.setImageResource(isCheck ? R.drawable.icon_circle_select : R.drawable.icon_circle_normal);
        });
        // Checks run in a fixed order and stop at the first failure with a toast: agreement
        // ticked, phone present, phone format, code and password present, password characters.
        // Only then is the request sent. For example, an empty phone with the agreement unticked
        // shows only the agreement toast.
        mRegister.setOnClickListener(view -> {
            mMobile = mPhone.getText().toString();
            String code = mCode.getText().toString();
            String psd = mPsd.getText().toString();

            if (!isCheck) {
                ToastUtils.showShort("请先同意用户协议和隐私政策");
                return;
            }
            if (TextUtils.isEmpty(mMobile)) {
                ToastUtils.showShort("手机号码不能为空");
                return;
            }
            if (!CommonUtils.isMobile(mMobile)) {
                ToastUtils.showShort("手机号码格式不正确");
                return;
            }
            if (TextUtils.isEmpty(code) || TextUtils.isEmpty(psd)) {
                ToastUtils.showShort("验证码或密码不能为空");
                return;
            }
            if (!CommonUtils.psdRight(psd)) {
                ToastUtils.showShort("密码必须由数字、字母或下划线组成");
                return;
            }
            registerByMobile(mMobile, psd, code);
        });

        mWx.setOnClickListener(v -> WxShareAndLoginUtils.WxLogin(this));

        // Each of the three watchers shows its delete icon while the field has text and hides it
        // when empty. This includes when a clear listener empties the field.
        mPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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
        mCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString())) {
                    mCodeDel.setVisibility(View.GONE);
                } else {
                    mCodeDel.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The delete icons clear their fields through listeners that pass each click through the
        // double-click aspect.
        mPhoneDel.setOnClickListener(new PhoneClearListener(this));
        mPsdDel.setOnClickListener(new PsdClearListener(this));
        mCodeDel.setOnClickListener(new CodeClearListener(this));
    }

    @Override
    public void initTopBar() {
        mTitleBar.setLeftImageSrc(R.drawable.icon_arrow_left);
        mTitleBar.setOnLeftImageListener(v -> finish());
        mTitleBar.setTitleText("注册");
    }

    /**
     * Stops a running countdown so its callbacks stop updating mTvCode once the screen is torn
     * down.
     */
    @Override
    protected void recyclerOnDestroy() {
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
    }

    /**
     * Each reply is dispatched by the api name given when its request was sent; a name with no
     * case here does nothing.
     */
    @Override
    public void onNext(BaseResponse baseResponse) {
        // The data is turned back into JSON once for every reply; only the login cases parse it
        // into UserLoginInfoEntity.
        String json = GsonUtils.toJson(baseResponse.getData());
        String apiName = baseResponse.getApiName();
        switch (apiName) {
            case "sendVerifyCode": {
                ToastUtils.showShort(baseResponse.getMessage());
                break;
            }
            // A successful phone registration counts as a sign-in: the user is recorded for
            // analytics, saved, and this screen is replaced by MainActivity.
            case "registerByMobile": {
                UserLoginInfoEntity info = JSONParseUtils.parse(json, UserLoginInfoEntity.class);
                //友盟统计
                MobclickAgent.onProfileSignIn(info.getUserId());
                //保存用户信息
                ConfigInfoManager.getInstance().saveLoginUserInfo(info);
                MainActivity.launch(this);
                finish();
                break;
            }
            // Wx login saves the user but keeps this screen open until the hasNeedBindSmallUser
            // reply arrives.
            case "loginAppByWx": {
                UserLoginInfoEntity info = JSONParseUtils.parse(json, UserLoginInfoEntity.class);
                //友盟统计
                MobclickAgent.onProfileSignIn(info.getUserId());
                //保存用户信息
                ConfigInfoManager.getInstance().saveLoginUserInfo(info);
                hasNeedBindSmallUser(info.getUnionId());
                mUnionId = info.getUnionId();
                break;
            }
            case "hasNeedBindSmallUser":
                // The data is cast straight to Boolean. True opens LoginNotifyActivity with
                // mUnionId and 0; false opens MainActivity. This screen closes in both cases.
                if ((Boolean) baseResponse.getData()) {
                    LoginNotifyActivity.launch(this, mUnionId, 0);
                } else {
                    MainActivity.launch(this);
                }
                finish();
                break;
        }
    }

    @Override
    public void onBizError(BaseResponse baseResponse) {
        // Base error handling runs first, then the server's message is shown.
        super.onBizError(baseResponse);
        ToastUtils.showShort(baseResponse.getMessage());
    }

    /***
     * 获取验证码
     */
    private void getVerificationCode() {
        mMobile = mPhone.getText().toString();
        if (TextUtils.isEmpty(mMobile)) {
            ToastUtils.showShort("手机号码不能为空");
            return;
        }
        // A valid number creates a 60000 ms timer ticking every 1000 ms and sends the request
        // right away. The button is locked by the timer's ticks, not by the click itself.
        if (CommonUtils.isMobile(mMobile)) {
            mTimeCount = new TimeCount(60000, 1000);// 构造CountDownTimer对象
            mTimeCount.start();
            sendVerifyCode(mMobile);
        } else {
            ToastUtils.showShort("手机号码格式不正确");
        }
    }

    /**
     * 创建倒计时类
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            if (mTvCode != null) {
                mTvCode.setText("重新获取");
                mTvCode.setTextColor(getResources().getColor(R.color.color_fdaf30));
                mTvCode.setClickable(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            if (mTvCode != null) {
                mTvCode.setClickable(false);
                // The cast applies before the division, so 59400 ms gives 59400 / 1000 = 59 and
                // shows "59s"; the remainder is dropped, not rounded.
                mTvCode.setText((int) millisUntilFinished / 1000 + "s");
                mTvCode.setTextColor(getResources().getColor(R.color.color_D5D5D5));
            }
        }
    }

    /**
     * Only the mobile is sent; the result returns to onNext under "sendVerifyCode".
     */
    public void sendVerifyCode(String mobile) {
        HashMap<String, String> param = new HashMap<>();
        param.put("mobile", mobile);
        ApiMethod.sendVerifyCode(this, param, "sendVerifyCode");
    }

    /**
     * Keys are mobile, password and smsCode; the result returns to onNext under
     * "registerByMobile".
     */
    public void registerByMobile(String mobile, String psd, String code) {
        HashMap<String, String> param = new HashMap<>();
        param.put("mobile", mobile);
        param.put("password", psd);
        param.put("smsCode", code);
        ApiMethod.registerByMobile(this, param, "registerByMobile");
    }

    //获取用户信息
    private void getUserInfo() {
        ApiMethod.getMemberInfo(this, "getUserInfo");
    }


    //微信登录后获取微信用户info
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginWxSuccessEvent(LoginWXSuccesEvent loginWXSuccesEvent) {
        /**
         * 微信登录成功后，获取微信用户openid, access_token
         */
        loginWXSuccesEvent.getWeChatInfo();
        // getWeChatInfo is called first, and only then are the access token and open id read from
        // preferences and sent.
        loginAppByWX(PreferencesUtils.getString(this, "access_token"), PreferencesUtils.getString(this, "open_id"));
    }

    /**
     * Sends accessToken and openId; the reply is handled in the "loginAppByWx" case.
     */
    public void loginAppByWX(String accessToken, String openId) {
        HashMap<String, String> param = new HashMap<>();
        param.put("accessToken", accessToken);
        param.put("openId", openId);
        ApiMethod.loginAppByWx(this, param, "loginAppByWx");
    }

    /**
     * Asks whether the Wx user needs binding; the Boolean answer is handled in the
     * "hasNeedBindSmallUser" case.
     */
    public void hasNeedBindSmallUser(String unionid) {
        HashMap<String, String> param = new HashMap<>();

        param.put("unionId", unionid);

        ApiMethod.hasNeedBindSmallUser(this, param, "hasNeedBindSmallUser");
    }


    /**
     * The string has 19 characters. Span 6–12 covers 《隐私政策》 and span 12–19 covers |《用户协议》, bar
     * included. Both spans are drawn orange with no underline. LinkMovementMethod is what lets
     * taps reach the ClickableSpans.
     */
    private void setText() {
        SpannableStringBuilder spannableString = new SpannableStringBuilder("登录表示同意《隐私政策》|《用户协议》");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PureWebActivity.launch(RegisterActivity.this, "https://h5.app.example/privacy", "隐私声明");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_fdaf30));
                ds.setUnderlineText(false);
            }
        }, 6, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PureWebActivity.launch(RegisterActivity.this, "https://h5.app.example/agreement", "用户服务协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_fdaf30));
                ds.setUnderlineText(false);
            }
        }, 12, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSecret.setTextSize(14);
        mSecret.setText(spannableString);
        mSecret.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
