package com.elnonex.lazyhero.widget.dialog;

import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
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

        mCancel.setOnClickListener(view -> mOnDialogClickListener.onLeftClick());

        mSave.setOnClickListener(view -> mOnDialogClickListener.onRightClick());

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // 80% of the display width, as in the other dialogs; the height wraps content.
            int width = (int) (metrics.widthPixels * 0.8);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    public void setOnInsertDialogClickListener(OnDialogClickListener onDialogClickListener) {

        mOnDialogClickListener = onDialogClickListener;

    }

    public interface OnDialogClickListener {

        void onLeftClick();

        void onRightClick();

    }
}
