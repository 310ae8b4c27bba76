/*
 * A dialog with a refuse button and a download button that forwards each click to the listener's
 * onLeftClick or onRightClick. initView wires the buttons, and onStart sizes the window to 80% of
 * the screen width with content height on a transparent background.
 */
package com.elnonex.lazyhero.widget.dialog;

import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;

import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.base.BaseDialog;

/**
 * 合作下载
 */
public class CooperationDialog extends BaseDialog {

    private OnDialogClickListener mOnDialogClickListener;

    @BindView(R.id.btn_refuse) Button mRefuse;

    @BindView(R.id.btn_download) Button mDownload;

    public static CooperationDialog getInstance() {

        return new CooperationDialog();
    }

    @Override
    public int getLayoutId() {

        return R.layout.dialog_cooperation;
    }

    @Override
    public void initView() {

        initListener();

    }

    private void initListener() {

        // The listener is called without a null check, so setOnInsertDialogClickListener must run
        // before any click.
        mRefuse.setOnClickListener(view -> mOnDialogClickListener.onLeftClick());

        mDownload.setOnClickListener(view -> mOnDialogClickListener.onRightClick());

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // For a 720 px wide screen this gives 576 px.
            int width = (int) (metrics.widthPixels * 0.8);
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    public void setOnInsertDialogClickListener(OnDialogClickListener onInsertDialogClickListener){

        mOnDialogClickListener = onInsertDialogClickListener;

    }

    /**
     * onLeftClick answers the refuse button and onRightClick the download button.
     */
    public interface OnDialogClickListener{

        void onLeftClick();

        void onRightClick();

    }
}
