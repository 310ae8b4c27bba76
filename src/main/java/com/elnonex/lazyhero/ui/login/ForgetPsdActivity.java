/*
 * Runs a two-step password reset screen. In the first step the user enters a mobile number and
 * taps the code link, which starts a 60-second countdown and requests an SMS code; the user then
 * confirms the code. In the second step the phone and code rows are hidden and a new password is
 * submitted. Each request goes through ApiMethod with a tag string, and onNext switches on that
 * tag to move forward: a successful code check sets isNext and redraws the layout, and a
 * successful password change opens the login screen and closes this one. The mobile number is
 * captured only when a code is requested and is reused for the later check and reset.
 */
package com.elnonex.lazyhero.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.elnonex.baselib.api.bean.BaseResponse;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.api.ApiMethod;
import com.elnonex.lazyhero.base.BaseActivity;
import com.elnonex.lazyhero.utils.CommonUtils;
import com.elnonex.lazyhero.widget.NormalTitleBar;

import java.util.HashMap;

public class ForgetPsdActivity extends BaseActivity {

    @BindView(R.id.ntb)
    NormalTitleBar mTitleBar;
    @BindView(R.id.ll_phone)
    LinearLayout mLayoutPhone;
    @BindView(R.id.et_phone)
    EditText mPhone;
    @BindView(R.id.ll_code)
    LinearLayout mLayoutCode;
    @BindView(R.id.et_code)
    EditText mCode;
    @BindView(R.id.tv_get_code)
    TextView mTvCode;
    @BindView(R.id.ll_reset_psd)
    LinearLayout mLayoutPsd;
    @BindView(R.id.et_new_psd)
    EditText mPsd;
    @BindView(R.id.iv_eye)
    ImageView mEye;
    @BindView(R.id.btn_confirm)
    Button mButton;

    /**
     * Countdown that locks the get-code link; a new one is made on each valid request and it is
     * cancelled in recyclerOnDestroy.
     */
    private TimeCount mTimeCount;
    /**
     * Set only by getVerificationCode, so the code check and password reset use the number typed
     * when the code was requested, not what the phone field holds later; it stays null until a
     * code is requested.
     */
    private String mMobile;
    private String mVerifyCode;

    /**
     * False for the phone-and-code step and true for the new-password step; only a successful
     * checkSmsCode response sets it, and nothing sets it back.
     */
    private boolean isNext = false;
    /**
     * Whether the new password is currently shown as plain text; the eye icon flips it on each
     * tap.
     */
    private boolean mPsdShow = false;

    public static void launch(BaseActivity activity) {
        Intent intent = new Intent(activity, ForgetPsdActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_psd;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        showLayout();
        initListener();
    }

    /**
     * Shows one step's rows and relabels the shared button; it must be called again after isNext
     * changes, because the views do not follow the flag on their own.
     */
    private void showLayout() {
        if (isNext) {
            mLayoutPhone.setVisibility(View.GONE);
            mLayoutCode.setVisibility(View.GONE);
            mLayoutPsd.setVisibility(View.VISIBLE);
            mButton.setText("重置密码");
        } else {
            mLayoutPhone.setVisibility(View.VISIBLE);
            mLayoutCode.setVisibility(View.VISIBLE);
            mLayoutPsd.setVisibility(View.GONE);
            mButton.setText("确认");
        }
    }

    private void initListener() {
        mTvCode.setOnClickListener(v -> getVerificationCode());

        mButton.setOnClickListener(v -> {
            if (isNext) {
                // 重置密码
                String psd = mPsd.getText().toString();
                if (TextUtils.isEmpty(psd)) {
                    ToastUtils.showShort("密码不能为空");
                    return;
                }
                if (!CommonUtils.psdRight(psd)) {
                    ToastUtils.showShort("密码格式不正确,必须由6-16位数字,字母和下划线组成");
                    return;
                }
                modifyUserPassword(mMobile, psd);
            } else {
                // 验证验证码
                mVerifyCode = mCode.getText().toString();
                // Checks mMobile rather than the phone field, so tapping confirm before any code
                // was requested reports an empty number even when one is typed.
                if (TextUtils.isEmpty(mMobile) || TextUtils.isEmpty(mVerifyCode)) {
                    ToastUtils.showShort("手机号或验证码不能为空");
                    return;
                }
                checkSmsCode(mMobile, mVerifyCode);
            }
        });

        mEye.setOnClickListener(v -> {
            if (mPsdShow) {
                // 如果处于显示密码，点击之后改为隐藏密码
                mPsd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mEye.setImageResource(R.drawable.icon_eye_unlook);
            } else {
                mPsd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                mEye.setImageResource(R.drawable.icon_eye_look);
            }
            // Changing the transformation method moves the cursor, so it is put back at the end of
            // the text.
            mPsd.setSelection(mPsd.getText().length());
            mPsdShow = !mPsdShow;
        });
    }

    @Override
    public void initTopBar() {
        mTitleBar.setLeftImageSrc(R.drawable.icon_arrow_left);
        mTitleBar.setOnLeftImageListener(v -> finish());
        mTitleBar.setTitleText("忘记密码");
    }

    @Override
    public void onNext(BaseResponse apiResponse) {
        GsonUtils.toJson(apiResponse.getData());
        String apiName = apiResponse.getApiName();
        // The tags match the third argument of the ApiMethod calls below; a tag not listed here is
        // ignored.
        switch (apiName) {
            case "modifyUserPassword":
                ToastUtils.showShort(apiResponse.getMessage());
                LoginActivity.launch(this);
                finish();
                break;
            case "sendVerifyCode":
                // 发送验证码成功
                ToastUtils.showShort(apiResponse.getMessage());
                break;
            case "checkSmsCode":
                // 验证验证码成功，重置密码
                isNext = true;
                showLayout();
                break;
        }
    }

    @Override
    public void onBizError(BaseResponse apiResponse) {
        // Business errors only show the server message; isNext is unchanged, so a rejected code
        // keeps the user on the first step.
        super.onBizError(apiResponse);
        ToastUtils.showShort(apiResponse.getMessage());
    }

    /**
     * 获取验证码
     */
    private void getVerificationCode() {
        mMobile = mPhone.getText().toString();
        if (TextUtils.isEmpty(mMobile)) {
            ToastUtils.showShort("手机号码不能为空");
            return;
        }
        // The countdown starts before the request is sent and keeps running whether or not sending
        // succeeds.
        if (CommonUtils.isMobile(mMobile)) {
            // 60 s in total, ticking once a second; onTick locks the link and onFinish unlocks it.
            mTimeCount = new TimeCount(60000, 1000);
            mTimeCount.start();
            sendVerifyCode(mMobile);
        } else {
            ToastUtils.showShort("手机号码格式不正确");
        }
    }

    /**
     * 发送验证码
     */
    public void sendVerifyCode(String mobile) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("mobile", mobile);

        ApiMethod.sendVerifyCode(this, hashMap, "sendVerifyCode");
    }

    /**
     * 验证用户输入的手机验证码是否正确
     */
    public void checkSmsCode(String mobile, String smsCode) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("mobile", mobile);
        hashMap.put("smsCode", smsCode);

        ApiMethod.checkSmsCode(this, hashMap, "checkSmsCode");
    }

    /**
     * 修改用户密码
     */
    public void modifyUserPassword(String mobile, String newPassword) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("mobile", mobile);
        hashMap.put("newPassword", newPassword);

        ApiMethod.modifyUserPassword(this, hashMap, "modifyUserPassword");
    }

    /**
     * 验证码计时
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        //重写父类的方法
        @Override
        public void onTick(long millisUntilFinished) {
            // mTvCode is null once the bindings are cleared, so ticks arriving after that skip the
            // view updates.
            if (mTvCode != null) {
                mTvCode.setClickable(false);
                // Shows whole seconds left; for example, 45300 ms left is shown as 45s.
                mTvCode.setText((int) millisUntilFinished / 1000 + "s");
                mTvCode.setTextColor(getResources().getColor(R.color.color_D5D5D5));
            }
        }

        @Override
        public void onFinish() {
            if (mTvCode != null) {
                mTvCode.setText("重新获取");
                mTvCode.setTextColor(getResources().getColor(R.color.color_fdaf30));
                mTvCode.setClickable(true);
            }
        }
    }

    @Override
    protected void recyclerOnDestroy() {
        // Cancelling stops further tick and finish callbacks from touching views after the screen
        // is destroyed.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
    }
}
