/*
 * A two-button dialog on BaseDialog that reports which button was tapped to one caller-set
 * listener; what each choice does is left to that listener.
 */
package com.elnonex.lazyhero.widget.dialog;

import android.widget.Button;

import butterknife.BindView;

import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.base.BaseDialog;

/**
 * 小程序码：取消，或把小程序码保存到相册
 */
public class MiniProgramDialog extends BaseDialog {

    private OnDialogClickListener mOnDialogClickListener;

    @BindView(R.id.btn_refuse) Button mCancel;

    @BindView(R.id.btn_download) Button mSave;

    public static MiniProgramDialog getInstance() {

        return new MiniProgramDialog();
    }

    @Override
    public int getLayoutId() {

        return R.layout.dialog_mini_program;
    }

    @Override
    public void initView() {

        // Left maps to the cancel button and right to the save button; both read the listener at
        // tap time, so it must be set before either is tapped.
        mCancel.setOnClickListener(view -> mOnDialogClickListener.onLeftClick());

        mSave.setOnClickListener(view -> mOnDialogClickListener.onRightClick());

    }

    public void setOnInsertDialogClickListener(OnDialogClickListener onDialogClickListener) {

        mOnDialogClickListener = onDialogClickListener;

    }

    public interface OnDialogClickListener {

        void onLeftClick();

        void onRightClick();

    }
}
