/*
 * Lets the user bind a phone number to the account, or replace the one already bound. The field
 * `next` holds the current step. It decides both what the main button does and which layouts
 * showVisible reveals. At start, a bound number shows step 0: the current number plus a change
 * button. Otherwise the screen goes straight to step 1, a new-number and SMS-code form. Requesting
 * a code stores the number, starts a 60-second countdown on the code button and sends the request.
 * Confirming sends bindNewPhone, whose reply updates cached user info, posts UpdateUserInfoEvent
 * and closes the screen.
 */
package com.elnonex.lazyhero.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.elnonex.baselib.api.bean.BaseResponse;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.api.ApiMethod;
import com.elnonex.lazyhero.base.BaseActivity;
import com.elnonex.lazyhero.config.ConfigInfoManager;
import com.elnonex.lazyhero.event.UpdateUserInfoEvent;
import com.elnonex.lazyhero.utils.CommonUtils;
import com.elnonex.lazyhero.widget.NormalTitleBar;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 更换绑定手机号
 */
public class BindPhoneActivity extends BaseActivity {
	/**
	 * Number currently on the account, read from cached user info in initViews; step 0 displays it
	 * and the bind request sends it as oldMobile.
	 */
	private String mOldPhone;
	private String mOldPsd;
	/**
	 * Set only when a code is requested, not on confirm, so the number bound is the one the SMS
	 * went to even if the text field changes later.
	 */
	private String mNewPhone;
	private String mVerifyCode;
	/**
	 * Step marker: 0 shows the bound number, 1 shows the new-number form; the checkOldUserInfo
	 * reply sets it to 2.
	 */
	private int next = 0;
	/**
	 * Kept so recyclerOnDestroy can cancel the running countdown; each code request creates a new
	 * one.
	 */
	private TimeCount mTimeCount;

	@BindView(R.id.ntb)
	NormalTitleBar mTitleBar;
	@BindView(R.id.ll_bind)
	LinearLayout mLayoutBind;
	@BindView(R.id.tv_bind)
	TextView mTvBind;
	//用于更换手机号
	@BindView(R.id.ll_old_phone)
	LinearLayout mLayoutOld;
	@BindView(R.id.tv_old_phone)
	TextView mOldMobile;
	@BindView(R.id.ll_phone)
	LinearLayout mLayoutPhone;
	@BindView(R.id.et_phone)
	EditText mPhone;
	@BindView(R.id.ll_psd)
	LinearLayout mLayoutPsd;
	@BindView(R.id.et_psd)
	EditText mPsd;
	//用于绑定手机号
	@BindView(R.id.ll_code)
	LinearLayout mLayoutCode;
	@BindView(R.id.et_code)
	EditText mCode;
	@BindView(R.id.tv_get_code)
	TextView mGetCode;
	@BindView(R.id.btn_register)
	Button mButton;
	@BindView(R.id.tv_explain)
	TextView mExplain;
	//忘记密码
	@BindView(R.id.tv_forget_psd)
	TextView mForget;

	public static void launch(BaseActivity context) {
		Intent intent = new Intent(context, BindPhoneActivity.class);
		context.startActivity(intent);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_bind_phone;
	}

	@Override
	public void initTopBar() {
		mTitleBar.setLeftImageSrc(R.drawable.icon_arrow_left);
		mTitleBar.setOnLeftImageListener(view -> finish());
		mTitleBar.setTitleText("绑定手机");
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		intiListener();
		// Read before showVisible(0), because step 0 writes this value into mTvBind.
		mOldPhone = ConfigInfoManager.getInstance().getUserDetailInfo().getMobile();
		if(ConfigInfoManager.getInstance().getUserDetailInfo().isHasBindMobile()) {
			showVisible(0);
		}else {
			// Set before drawing so the first button tap already submits the binding instead of
			// advancing a step.
			next = 1;
			showVisible(1);
		}
	}

	//监听
	private void intiListener() {
		mButton.setOnClickListener(view -> {
			// Any step other than 0 or 1 leaves the tap with no effect.
			switch (next) {
				case 0:
					next = 1;
					showVisible(next);
					break;
				case 1:
					// The code is read at tap time, while the phone number comes from the earlier
					// code request.
					mVerifyCode = mCode.getText().toString();
					bindNewPhone(mNewPhone, mOldPhone, mOldPsd, mVerifyCode);
					break;
			}
		});
		mGetCode.setOnClickListener(view -> getVerificationCode());
	}

	//根据状态设置界面的显示
	private void showVisible(int flag) {
		// Each case sets every layout explicitly, so moving from step 0 to step 1 also hides what
		// step 0 showed.
		switch (flag) {
			case 0:
				mLayoutBind.setVisibility(View.VISIBLE);
				mTvBind.setText(mOldPhone);//绑定的手机信息
				mButton.setText("更换手机号");
				mExplain.setVisibility(View.VISIBLE);

				mLayoutOld.setVisibility(View.GONE);
				mLayoutPsd.setVisibility(View.GONE);
				mLayoutPhone.setVisibility(View.GONE);
				mLayoutCode.setVisibility(View.GONE);
				mForget.setVisibility(View.GONE);
				break;
			case 1:
				mLayoutPhone.setVisibility(View.VISIBLE);
				mLayoutCode.setVisibility(View.VISIBLE);
				mButton.setText("确认绑定");

				mLayoutBind.setVisibility(View.GONE);
				mLayoutOld.setVisibility(View.GONE);
				mLayoutPsd.setVisibility(View.GONE);
				mExplain.setVisibility(View.GONE);
				mForget.setVisibility(View.GONE);
				break;
		}
	}

	//隐藏控件
	public void hideAll(){
		mLayoutBind.setVisibility(View.GONE);
		mLayoutOld.setVisibility(View.GONE);
		mLayoutPhone.setVisibility(View.GONE);
		mLayoutPsd.setVisibility(View.GONE);
		mLayoutCode.setVisibility(View.GONE);

		mExplain.setVisibility(View.GONE);
		mForget.setVisibility(View.GONE);
	}

	@Override
	protected void recyclerOnDestroy() {
		// Cancelling stops the timer from firing onTick or onFinish after the screen is gone.
		if (mTimeCount != null) {
			mTimeCount.cancel();
		}
	}

	@Override
	public void onNext(BaseResponse baseResp) {
		GsonUtils.toJson(baseResp.getData());
		// Replies are routed by the tag string passed to ApiMethod; the sendVerifyCode reply
		// matches no case and is ignored.
		switch (baseResp.getApiName()) {
			case "checkOldUserInfo":
				next = 2;
				showVisible(next);
				break;
			case "bindNewPhone":
				next = 0;
				// The cache is updated before the event is posted, so listeners that re-read user
				// info see the new number.
				ConfigInfoManager.getInstance().getUserDetailInfo().setMobile(mNewPhone);
				ConfigInfoManager.getInstance().getUserDetailInfo().setHasBindMobile(true);
				EventBus.getDefault().post(new UpdateUserInfoEvent());
				finish();
				break;
		}
	}

	@Override
	public void onBizError(BaseResponse response) {
		super.onBizError(response);
		ToastUtils.showShort(response.getMessage());
		// Redraws the current step so the form stays usable after an error toast.
		showVisible(next);
	}

	public void checkOldUserInfo(String oldMobile, String oldPassword) {
		HashMap<String, String> map = new HashMap<>();
		map.put("oldMobile", oldMobile);
		map.put("oldPassword", oldPassword);
		ApiMethod.checkOldUserInfo(this, map, "checkOldUserInfo");
	}

	//获取验证码
	private void getVerificationCode() {
		mNewPhone = mPhone.getText().toString();
		// Emptiness is tested before format, so each case gets its own message.
		if (TextUtils.isEmpty(mNewPhone)) {
			ToastUtils.showShort("手机号码不能为空");
			return;
		}
		if (CommonUtils.isMobile(mNewPhone)) {
			/**启动倒计时*/
			mTimeCount = new TimeCount(60000, 1000);
			mTimeCount.start();
			// The countdown starts before the request, so the button stays locked for the full
			// minute even if sending fails.
			sendVerifyCode(mNewPhone);
		} else {
			ToastUtils.showShort("手机号码格式不正确");
		}
	}

	public void sendVerifyCode(String mobile) {
		HashMap<String, String> map = new HashMap<>();
		map.put("mobile", mobile);
		ApiMethod.sendVerifyCode(this, map, "sendVerifyCode");
	}

	private void bindNewPhone(String mobile, String oldMobile, String oldPassword, String smsCode) {
		HashMap<String, String> map = new HashMap<>();
		map.put("mobile", mobile);
		map.put("oldMobile", oldMobile);
		map.put("oldPassword", oldPassword);
		map.put("smsCode", smsCode);
		ApiMethod.bindNewPhone(this, map, "bindNewPhone");
	}

	/**
	 * Countdown that locks the code button while running and unlocks it when done.
	 */
	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onTick(long l) {
			// The view field may already be null after unbind, so the tick does nothing then.
			if (mGetCode != null) {
				mGetCode.setClickable(false);
				// Integer division truncates, e.g. 59400 ms left shows "59s".
				mGetCode.setText(l / 1000 + "s");
				mGetCode.setTextColor(getResources().getColor(R.color.color_D5D5D5));
			}
		}
		@Override
		public void onFinish() {
			if (mGetCode != null) {
				mGetCode.setText("重新获取");
				mGetCode.setTextColor(getResources().getColor(R.color.color_fdaf30));
				mGetCode.setClickable(true);
			}
		}
	}
}
