package com.elnonex.lazyhero.widget.dialog;

import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.base.BaseDialog;

/**
 * 老师提示：左边关闭提示，右边去看教学视频
 */
public class TeacherPlayerDialog extends BaseDialog {

    private OnDialogClickListener mOnDialogClickListener;

    @BindView(R.id.tv_left) TextView mClose;

    @BindView(R.id.tv_right) TextView mPlay;

    public static TeacherPlayerDialog getInstance() {

        return new TeacherPlayerDialog();
    }

    @Override
    public int getLayoutId() {

        return R.layout.dialog_teacher_player;
    }

    @Override
    public void initView() {

        mClose.setOnClickListener(view -> mOnDialogClickListener.onLeftClick());

        mPlay.setOnClickListener(view -> mOnDialogClickListener.onRightClick());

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
