/*
 * Shows one of three settings sections (input, keyboard, about), chosen by the integer "type"
 * extra that launch puts on the intent. initViews reads the type, reveals its section, loads the
 * copy switch from the "open" preference and attaches listeners. The keyboard section has two
 * panels: tapping the set panel swaps in the choose panel and sets mChoose, and both the title bar
 * arrow and the back key swap back before they leave the screen. The agreement, privacy and help
 * rows each get their own listener class, which holds this activity.
 */
package com.elnonex.lazyhero.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.BindView;

import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.base.BaseActivity;
import com.elnonex.lazyhero.config.PreferencesUtils;
import com.elnonex.lazyhero.widget.NormalTitleBar;
import com.jaeger.library.StatusBarUtil;

public class DetailSettingActivity extends BaseActivity {

    @BindView(R.id.ntb)
    NormalTitleBar mTitleBar;
    @BindView(R.id.rl_type_input)
    RelativeLayout mLayoutInput;
    @BindView(R.id.rl_type_keyboard_set)
    RelativeLayout mKeyBoardSet;
    @BindView(R.id.rl_type_keyboard_choose)
    RelativeLayout mKeyBoardChoose;
    @BindView(R.id.ll_about)
    LinearLayout mLinearAbout;
    @BindView(R.id.mSwitch)
    Switch mSwitch;
    @BindView(R.id.rl_user_explain)
    RelativeLayout mExplain;
    @BindView(R.id.rl_user_secret)
    RelativeLayout mSecret;
    @BindView(R.id.rl_user_help)
    RelativeLayout mHelp;

    /**
     * Section selector: 0 input, 1 keyboard, 2 about; any other value shows no section and leaves
     * the title text unset.
     */
    private int mType;
    /**
     * True while the choose panel replaces the set panel; the back arrow and the back key both
     * check it to step back instead of leaving.
     */
    private boolean mChoose = false;
    /**
     * Mirror of the "open" preference, which defaults to true when nothing is stored.
     */
    private boolean mOpenCopy;

    /**
     * The type should be 0, 1 or 2 to match the cases in showContent and initTopBar.
     */
    public static void launch(BaseActivity activity, int type) {
        Intent intent = new Intent(activity, DetailSettingActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_matisse_setting;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_fff), 0);
        // Without the extra, mType keeps its default of 0, so the input section shows.
        if (getIntent() != null) {
            mType = getIntent().getIntExtra("type", 0);
        }
        showContent(mType);

        mOpenCopy = PreferencesUtils.getBoolean(this, "open", true);
        mSwitch.setChecked(mOpenCopy);

        initListener();
    }

    private void initListener() {
        // Toggles the stored field rather than reading the switch, then saves it and sets the
        // switch again, so field, preference and switch stay equal.
        mSwitch.setOnClickListener(v -> {
            mOpenCopy = !mOpenCopy;
            PreferencesUtils.putBoolean(this, "open", mOpenCopy);
            mSwitch.setChecked(mOpenCopy);
        });

        // mChoose records the swap so that back navigation can undo it.
        mKeyBoardSet.setOnClickListener(v -> {
            mKeyBoardSet.setVisibility(View.GONE);
            mKeyBoardChoose.setVisibility(View.VISIBLE);
            mChoose = true;
        });

        mExplain.setOnClickListener(new AgreementClickListener(this));
        mSecret.setOnClickListener(new PrivacyClickListener(this));
        mHelp.setOnClickListener(new HelpClickListener(this));
    }

    @Override
    protected void recyclerOnDestroy() {

    }

    private void showContent(int type) {
        switch (type) {
            case 0:
                mLayoutInput.setVisibility(View.VISIBLE);
                break;
            case 1:
                mKeyBoardSet.setVisibility(View.VISIBLE);
                break;
            case 2:
                mLinearAbout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void initTopBar() {
        // Uses the same type values as showContent, so titles and sections stay paired.
        switch (mType) {
            case 0:
                mTitleBar.setTitleText("输入设置");
                break;
            case 1:
                mTitleBar.setTitleText("键盘设置");
                break;
            case 2:
                mTitleBar.setTitleText("关于");
                break;
        }
        mTitleBar.setLeftImageSrc(R.drawable.icon_arrow_left);
        mTitleBar.setOnLeftImageListener(v -> {
            // Same step back as onKeyDown: the choose panel closes first, and finish runs only
            // from the set panel.
            if (mChoose) {
                mKeyBoardChoose.setVisibility(View.GONE);
                mKeyBoardSet.setVisibility(View.VISIBLE);
                mChoose = false;
            } else {
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes back only while the choose panel shows; otherwise the base class handles the
        // key.
        if (keyCode == KeyEvent.KEYCODE_BACK && mChoose) {
            mKeyBoardChoose.setVisibility(View.GONE);
            mKeyBoardSet.setVisibility(View.VISIBLE);
            mChoose = false;
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
