/*
 * A two-choice dialog on BaseDialog whose TextViews act as buttons; each tap goes to one
 * caller-set listener, which decides what happens.
 */
package com.elnonex.lazyhero.widget.dialog;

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

        // Left reports the close text and right the play text; the listener is read at tap time,
        // so it must be set before either is tapped.
        mClose.setOnClickListener(view -> mOnDialogClickListener.onLeftClick());

        mPlay.setOnClickListener(view -> mOnDialogClickListener.onRightClick());

    }

    public void setOnInsertDialogClickListener(OnDialogClickListener onDialogClickListener) {

        mOnDialogClickListener = onDialogClickListener;

    }

    public interface OnDialogClickListener {

        void onLeftClick();

        void onRightClick();

    }
}
