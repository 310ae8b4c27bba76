package com.elnonex.lazyhero.widget;

import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.base.BaseDialog;

/**
 * 提示对话框：一段说明和一个"知道了"按钮。相册图片达到上限时显示。
 */
public class CommonShowInfoDialog extends BaseDialog {

    @BindView(R.id.tv_content)
    TextView tv_content;

    @BindView(R.id.tv_ok)
    TextView tv_ok;

    private OnDialogClickListener mOnDialogClickListener;

    public static CommonShowInfoDialog getInstance() {
        return new CommonShowInfoDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_common_show_info;
    }

    @Override
    public void initView() {
        tv_content.setText("每个图库最多可存100张图片");
        tv_ok.setOnClickListener(view -> mOnDialogClickListener.onConfirmClick());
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

    public void setOnShowDialogClickListener(OnDialogClickListener onDialogClickListener) {
        mOnDialogClickListener = onDialogClickListener;
    }

    public interface OnDialogClickListener {
        void onConfirmClick();
    }
}
