/*
 * A one-button notice dialog built on BaseDialog: getLayoutId names its layout, initView wires the
 * button, and a caller-set listener receives the tap.
 */
package com.elnonex.lazyhero.widget.dialog;

import android.widget.Button;

import butterknife.BindView;

import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.base.BaseDialog;

/**
 * 暂不绑定店铺的提示，只有一个“知道了”按钮
 */
public class BandDialog extends BaseDialog {

    @BindView(R.id.btn_know) Button mButton;

    private OnDialogClickListener mOnDialogClickListener;

    public static BandDialog getInstance() {

        return new BandDialog();
    }

    @Override
    public int getLayoutId() {

        return R.layout.dialog_band;
    }

    @Override
    public void initView() {

        // The listener is read only when the button is tapped, so setOnInsertDialogClickListener
        // must be called before the user can tap.
        mButton.setOnClickListener(view -> mOnDialogClickListener.onKnowClick());

    }

    public void setOnInsertDialogClickListener(OnDialogClickListener onDialogClickListener) {

        mOnDialogClickListener = onDialogClickListener;

    }

    public interface OnDialogClickListener {

        void onKnowClick();

    }
}
