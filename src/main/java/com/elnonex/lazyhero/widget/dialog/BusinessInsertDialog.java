/*
 * A dialog with username and password fields, a left button that calls the listener's onLeftClick,
 * and a right button that passes the current text of both fields to onRightClick. initView wires
 * the buttons and attaches the optional text watcher, onStart sizes the window, and onResume
 * empties both fields. The text watcher must be set before initView runs, but the click listener
 * only needs to be set before the first click.
 */
package com.elnonex.lazyhero.widget.dialog;

import android.app.Dialog;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.base.BaseDialog;

public class BusinessInsertDialog extends BaseDialog{

    private OnDialogClickListener mOnDialogClickListener;

    private TextWatcher mTextWatcher;

    @BindView(R.id.et_username) EditText mUserName;

    @BindView(R.id.et_psd) EditText mPsd;

    @BindView(R.id.tv_left) TextView mCancel;

    @BindView(R.id.tv_right) TextView mConfirm;

    public static BusinessInsertDialog getInstance() {

        return new BusinessInsertDialog();

    }

    @Override
    public int getLayoutId() {

        return R.layout.dialog_business_insert;

    }

    @Override
    public void initView() {

        initlistener();

    }

    private void initlistener() {

        // mOnDialogClickListener is read without a null check on each click, so
        // setOnInsertDialogClickListener must have been called by then.
        mCancel.setOnClickListener(view -> mOnDialogClickListener.onLeftClick());

        mConfirm.setOnClickListener(view -> mOnDialogClickListener.onRightClick(mUserName.getText().toString(), mPsd.getText().toString()));

        // The same watcher is added to both fields. Calling setTextWatcher after initView has no
        // effect on them.
        if (mTextWatcher != null){

            mUserName.addTextChangedListener(mTextWatcher);

            mPsd.addTextChangedListener(mTextWatcher);

        }

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The window is 80% of the screen width, truncated, so a 1080 px wide display gives
            // 864 px. The height follows the content, and the transparent window background leaves
            // only the layout's own background visible.
            int width = (int) (metrics.widthPixels * 0.8);
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        // Both fields are wiped on every resume, so text typed before a pause does not survive it.
        mUserName.setText("");

        mPsd.setText("");

    }

    public void setOnInsertDialogClickListener(OnDialogClickListener onInsertDialogClickListener){
        this.mOnDialogClickListener = onInsertDialogClickListener;
    }

    public void setTextWatcher(TextWatcher watcher){

        mTextWatcher = watcher;

    }

    public interface OnDialogClickListener{
        void onLeftClick();
        void onRightClick(String usnm, String psd);
    }

}
