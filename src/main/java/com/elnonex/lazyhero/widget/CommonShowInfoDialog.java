package com.elnonex.lazyhero.widget;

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

    public void setOnShowDialogClickListener(OnDialogClickListener onDialogClickListener) {
        mOnDialogClickListener = onDialogClickListener;
    }

    public interface OnDialogClickListener {
        void onConfirmClick();
    }
}
