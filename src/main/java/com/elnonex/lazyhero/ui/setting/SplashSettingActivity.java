/*
 * Walks the user through two setup steps for this app's own input method: enabling it in system
 * settings, then picking it as the default keyboard. showView highlights the current step from
 * isEnabled, and onResume re-runs it after the user returns from system screens. A broadcast
 * receiver for input-method changes and a content observer on the enabled-methods setting are
 * registered in initViews and both are removed in onDestroy. Once the method is enabled and
 * default, the screen hands off to SettingActivity and finishes. A stored "agree" flag, toggled by
 * the agree icon, must be true before step one opens system settings.
 */
package com.elnonex.lazyhero.ui.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.base.BaseActivity;
import com.elnonex.lazyhero.config.PreferencesUtils;
import com.jaeger.library.StatusBarUtil;

import java.util.List;

public class SplashSettingActivity extends BaseActivity {


    /**
     * Log tag used by the input-method receiver.
     */
    private static final String TAG = "SplashSettingActivity";

    @BindView(R.id.iv_agree)
    ImageView mIvAgree;
    @BindView(R.id.ll_one)
    LinearLayout mLayoutOne;
    @BindView(R.id.ll_two)
    LinearLayout mLayoutTwo;
    @BindView(R.id.tv_text_one)
    TextView mTvOne;
    @BindView(R.id.tv_text_two)
    TextView mTvTwo;
    @BindView(R.id.tv_open_one)
    TextView mOpenOne;
    @BindView(R.id.tv_open_two)
    TextView mOpenTwo;
    @BindView(R.id.iv_right_one)
    ImageView mIvOne;
    @BindView(R.id.iv_right_two)
    ImageView mIvTwo;
    /**
     * Mirrors the "agree" preference; read in initViews and written on every tap of the agree
     * icon.
     */
    private boolean mAgree;

    private IntentFilter intentFilter;
    /**
     * Created and registered in initViews; onDestroy unregisters it.
     */
    private SettingValueChangeContentObserver mObserver;
    /**
     * Assigned only by showDiolog; onDestroy dismisses it when it is non-null.
     */
    private MaterialDialog mDialog;

    /**
     * 广播监听系统输入法切换事件
     */
    private BroadcastReceiver inputMethodChanged = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter registers only this action, and the receiver still checks it before
            // acting.
            if (action.equals(Intent.ACTION_INPUT_METHOD_CHANGED)) {
                LogUtils.e(TAG, "inputMethodChanged=======" + intent.getAction() + "=====" + intent.getStringExtra("input_method_id"));
                // Unlike initView, this branch does not check mAgree: choosing this app's method
                // as default is enough to show the progress dialog, open SettingActivity and close
                // this screen.
                if (checkIsDefault()) {
                    showDiolog();
                    LogUtils.e(TAG, "jump to SettingActivity=======");
                    Intent intent1 = new Intent(SplashSettingActivity.this, SettingActivity.class);
                    startActivity(intent1);
                    finish();
                } else {
                    ToastUtils.showShort("请选择懒英输入法");
                }
            }
        }
    };

    /**
     * Convenience entry point that opens this screen from another BaseActivity.
     */
    public static void launch(BaseActivity activity) {
        activity.startActivity(new Intent(activity, SplashSettingActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash_setting;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_fff), 0);
        intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_INPUT_METHOD_CHANGED);
        // Must be paired with the unregisterReceiver call in onDestroy, or the receiver leaks with
        // the activity.
        registerReceiver(inputMethodChanged, intentFilter);
        mObserver = new SettingValueChangeContentObserver(this);
        // With notifyForDescendants set to false, only changes to exactly this settings URI reach
        // the observer.
        getContentResolver().registerContentObserver(Settings.Secure.getUriFor(Settings.Secure.ENABLED_INPUT_METHODS), false, mObserver);

        // Agreed until the user turns it off; a refusal stays stored.
        mAgree = PreferencesUtils.getBoolean(this, "agree", true);
        mIvAgree.setImageResource(mAgree ? R.drawable.icon_agree : R.drawable.icon_agree_not);

        // initView may call finish, but finish does not stop this method, so showView and
        // initListener still run on the closing instance.
        initView();
        showView();
        initListener();
    }

    private void initView() {
        // Skips this screen straight to SettingActivity when the method is enabled, set as default
        // and the agreement is on.
        if (isEnabled() && checkIsDefault() && mAgree) {
            startActivity(new Intent(this, SettingActivity.class));
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-evaluates the step highlighting each time the screen returns, for example after the
        // system input-method settings close.
        showView();
    }

    /**
     * Exactly one step is highlighted: step one while the method is not enabled, step two once it
     * is.
     */
    private void showView() {
        if (isEnabled()) {
            setOneSelected(false);
            setTwoSelected(true);
        } else {
            setOneSelected(true);
            setTwoSelected(false);
        }
    }

    private void initListener() {

        mIvAgree.setOnClickListener(view -> {
            mAgree = !mAgree;
            PreferencesUtils.putBoolean(this, "agree", mAgree);
            mIvAgree.setImageResource(mAgree ? R.drawable.icon_agree : R.drawable.icon_agree_not);
        });

        mLayoutOne.setOnClickListener(view -> {
            if (mAgree) {
                // When the method is already enabled, tapping step one does nothing.
                if (!isEnabled()) {
                    Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
                    startActivity(intent);
                }
            } else {
                ToastUtils.showShort("请先同意用户服务协议和隐私政策");
            }
        });

        mLayoutTwo.setOnClickListener(v -> {
            // Before the method is enabled the picker would not list it, so the tap is ignored.
            if (isEnabled()) {
                InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The system picker reports the user's choice through the
                // ACTION_INPUT_METHOD_CHANGED broadcast handled above.
                m.showInputMethodPicker();
            }
        });
    }

    @Override
    protected void recyclerOnDestroy() {

    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(inputMethodChanged);
        getContentResolver().unregisterContentObserver(mObserver);
        if (mDialog != null) {
            mDialog.dismiss();
        }
        super.onDestroy();
    }


    /**
     * 系统已启用输入法列表变化时通知
     */
    public class SettingValueChangeContentObserver extends ContentObserver {

        public SettingValueChangeContentObserver(Context context) {
            // A Handler built without a Looper binds to the creating thread's looper; because the
            // observer is constructed in initViews, onChange runs on the main thread. The context
            // argument is not used.
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if (isEnabled()) {
                // Relaunches this screen once the method shows up as enabled, so the step
                // highlighting is rebuilt; this copy closes, so only one keeps a receiver.
                Intent intent = new Intent(SplashSettingActivity.this, SplashSettingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void initTopBar() {

    }


    /**
     * 判断当前输入法是否已经开启
     */
    private boolean isEnabled() {
        // Stays false on an empty list; the loop does not stop early, so it scans every enabled
        // method.
        boolean enabled = false;
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        List<InputMethodInfo> inputMethodList = manager.getEnabledInputMethodList();
        for (InputMethodInfo inputMethodInfo : inputMethodList) {
            // Matches on package only, so any input method service declared by this app counts as
            // enabled.
            if (getPackageName().contentEquals(inputMethodInfo.getPackageName())) {
                enabled = true;
            }
        }
        return enabled;
    }

    /**
     * 选择page1
     */
    public void setOneSelected(boolean selected) {
        // Selected uses the colored background, white text and colored arrow; unselected uses the
        // normal background and color_cd text.
        if (selected) {
            mLayoutOne.setBackground(getResources().getDrawable(R.drawable.bg_rect_color));
            mTvOne.setTextColor(getResources().getColor(R.color.color_fff));
            mOpenOne.setTextColor(getResources().getColor(R.color.color_fff));
            mIvOne.setImageResource(R.drawable.icon_right_color);
        } else {
            mLayoutOne.setBackground(getResources().getDrawable(R.drawable.bg_rect_normal));
            mTvOne.setTextColor(getResources().getColor(R.color.color_cd));
            mOpenOne.setTextColor(getResources().getColor(R.color.color_cd));
            mIvOne.setImageResource(R.drawable.icon_right_normal);
        }
    }

    public void setTwoSelected(boolean selected) {
        // Same styling rules as setOneSelected, applied to the second step's views.
        if (selected) {
            mLayoutTwo.setBackground(getResources().getDrawable(R.drawable.bg_rect_color));
            mTvTwo.setTextColor(getResources().getColor(R.color.color_fff));
            mOpenTwo.setTextColor(getResources().getColor(R.color.color_fff));

            mIvTwo.setImageResource(R.drawable.icon_right_color);
        } else {
            mLayoutTwo.setBackground(getResources().getDrawable(R.drawable.bg_rect_normal));
            mTvTwo.setTextColor(getResources().getColor(R.color.color_cd));
            mOpenTwo.setTextColor(getResources().getColor(R.color.color_cd));
            mIvTwo.setImageResource(R.drawable.icon_right_normal);
        }
    }

    /**
     * 判断当前输入法是否是懒英
     */
    private boolean checkIsDefault() {
        // The secure setting holds the default method's component id in package/class form.
        String id = Settings.Secure.getString(
                getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);

        // Compares with the shortened class form, so for a package "a.b" the expected id is
        // "a.b/.input.EarnInput".
        return id.equals(getPackageName() + "/.input.EarnInput");
    }

    public void showDiolog() {


        // progress(true, 0) shows an indeterminate spinner; the dialog is not dismissed by the
        // code that shows it, only in onDestroy.
        mDialog = new MaterialDialog.Builder(this)
                .content("设置完成，正在初始化…")
                .progress(true, 0)
                .backgroundColor(getResources().getColor(R.color.color_f6))
                .show();
    }

}
