/*
 * Edits a library name. getInstance stores the type, and initView picks the title and hint from it
 * and prefills the current name. The confirm button passes the trimmed name to the listener.
 * Nothing here dismisses the dialog; the listener's onChangeName and onCancel decide that.
 */
package com.elnonex.lazyhero.ui.album.dialog;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.base.BaseDialog;
import com.elnonex.lazyhero.utils.MaxTextLengthFilter;

/**
 * 修改库名称：1 知识库，2 图库，4 攻略。The input starts with the current name (setTitle, called
 * before show); confirm hands the new name to onChangeName, and the caller sends it to the server.
 */
public class ChangeLibNameDialog extends BaseDialog {

    private TextView mTitle;
    private EditText mEditText;
    private String title;
    private OnChangeNameListener mOnChangeNameListener;

    public static ChangeLibNameDialog getInstance(int type) {
        ChangeLibNameDialog changeLibNameDialog = new ChangeLibNameDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        changeLibNameDialog.setArguments(bundle);
        return changeLibNameDialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_common_insert;
    }

    @Override
    public void initView() {
        mTitle = rootView.findViewById(R.id.team_title);
        mEditText = rootView.findViewById(R.id.et_team);
        // Any type other than 1, 2 or 4 leaves the layout's own title and hint.
        switch (getArguments().getInt("TYPE")) {
            case 1:
                mTitle.setText("修改知识库名称");
                mEditText.setHint("输入知识库名");
                break;
            case 2:
                mTitle.setText("修改图库名称");
                mEditText.setHint("输入相册名");
                break;
            case 4:
                mTitle.setText("修改攻略名称");
                mEditText.setHint("输入攻略名");
                break;
        }
        // The same 20-width limit as when a library is created.
        mEditText.setFilters(new InputFilter[]{new MaxTextLengthFilter(20)});
        // title is only read here, so setTitle must be called before the view is built; the cursor
        // is placed at the end of the prefilled name.
        if (title != null) {
            mEditText.setText(title);
            mEditText.setSelection(mEditText.length());
        }

        // setOnChangeNameListener must be called before either button can be tapped.
        rootView.findViewById(R.id.tv_left).setOnClickListener(view -> mOnChangeNameListener.onCancel());
        rootView.findViewById(R.id.tv_right).setOnClickListener(view -> {
            // Trimming means "  Team A " is sent as "Team A", and a name of only spaces is
            // rejected with the toast below, leaving the dialog open.
            String name = mEditText.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShort("输入的内容为空");
                return;
            }
            mOnChangeNameListener.onChangeName(name);
        });
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOnChangeNameListener(OnChangeNameListener onChangeNameListener) {
        mOnChangeNameListener = onChangeNameListener;
    }

    public interface OnChangeNameListener {
        void onChangeName(String name);

        void onCancel();
    }
}
