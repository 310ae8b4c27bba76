/*
 * A non-cancelable dialog with a title, one centered text field, and cancel and confirm buttons.
 * Before it is shown, the caller picks the title with setType and hands over a click listener and
 * a text watcher. Both the title and the watcher are read only once, when initView builds the
 * view.
 */
package com.elnonex.lazyhero.widget;

import android.app.Dialog;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.base.BaseDialog;

public class TeamDialog extends BaseDialog {
    @BindView(R.id.team_title)
    TextView mTitle;
    @BindView(R.id.et_team)
    EditText mEditText;
    @BindView(R.id.tv_cancle)
    TextView mCancle;
    @BindView(R.id.tv_confirm)
    TextView mConfirm;
    /**
     * 1 selects the create-team title and 2 the join-team title. Any other value leaves whatever
     * title the layout has.
     */
    private int mType;

    /**
     * Attached to the field only inside initlistener, so setTextWatcher must be called before the
     * view is built to have any effect.
     */
    private TextWatcher mTextWatcher;

    /**
     * Both buttons call this listener directly, so it must be set before either can be tapped.
     * Closing the dialog is left to it, because the dialog cannot be cancelled.
     */
    private OnDialogClickListener mOnDialogClickListener;

    public static TeamDialog getInstance() {
        TeamDialog teamDialog = new TeamDialog();
        return teamDialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_team;
    }

    @Override
    public void initView() {
        this.setCancelable(false);
        initlistener();

        // getType is read once here, so setType must come before the dialog is shown.
        switch (getType()) {
            case 1:
                mTitle.setText("创建团队");
                break;
            case 2:
                mTitle.setText("加入团队");
                break;
        }

        // Centers both the text alignment and the gravity, so the hint and typed text appear in
        // the middle.
        mEditText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        mEditText.setGravity(Gravity.CENTER);
    }

    private void initlistener() {
        mCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnDialogClickListener.onCancleClick();
            }
        });
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnDialogClickListener.onConfirmClick();
            }
        });
        mEditText.addTextChangedListener(mTextWatcher);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Makes the dialog 80% of the screen width: 1080 pixels becomes 864, and the height
            // follows the content.
            int width = (int) (metrics.widthPixels * 0.8);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    /**
     * Needs the bound view, so it works only while the dialog's view exists.
     */
    public void clearInputText() {
        mEditText.setText("");
    }

    public void setOnTeamDialogClickListener(OnDialogClickListener onTeamDialogClickListener) {
        this.mOnDialogClickListener = onTeamDialogClickListener;
    }

    public void setTextWatcher(TextWatcher textWatcher) {
        this.mTextWatcher = textWatcher;
    }

    public interface OnDialogClickListener {
        void onCancleClick();
        void onConfirmClick();
    }

}
