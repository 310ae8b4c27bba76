/*
 * A single-line text input dialog whose title, hint and length limit are chosen by an integer
 * type, with cancel and confirm buttons reported through OnDialogClickListener. The type, the
 * listener and an optional TextWatcher are stored by setters and applied only when initView runs,
 * so they must be set before the dialog builds its view. forName packages the usual setup: cancel
 * dismisses, confirm passes the typed text to a callback and dismisses, and a watcher keeps
 * confirm disabled while the text is blank. onStart sizes the window, and onResume empties the
 * field each time the dialog resumes.
 */
package com.elnonex.lazyhero.widget;

import android.app.Dialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.base.BaseDialog;
import com.elnonex.lazyhero.utils.MaxTextLengthFilter;

import java.util.function.Consumer;

public class CommonInsertDialog extends BaseDialog {
    @BindView(R.id.team_title)
    TextView mTitle;

    @BindView(R.id.et_team)
    EditText mEditText;

    @BindView(R.id.tv_left)
    TextView mCancel;

    @BindView(R.id.tv_right)
    TextView mConfirm;

    public interface OnDialogClickListener {
        void onLeftClick();

        void onRightClick(String text);
    }

    /**
     * Read on each button click, so it must be set before the user can tap either button.
     */
    private OnDialogClickListener mOnDialogClickListener;

    /**
     * Attached only in initlistener, so a watcher set after initView has no effect.
     */
    private TextWatcher mTextWatcher;

    /**
     * Returns a new dialog on every call, not a shared one.
     */
    public static CommonInsertDialog getInstance() {
        return new CommonInsertDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_common_insert;
    }

    @Override
    public void initView() {
        initlistener();
        // Any other type, including the default 0, leaves the title, hint and filters as the
        // layout defines them.
        switch (getType()) {
            case 1:
                mTitle.setText("创建团队");
                mEditText.setHint("团队昵称最多为10个字符");
                // setFilters replaces any filters already on the field, so each case sets the
                // complete list.
                mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                break;

            case 2:
                mTitle.setText("加入团队");
                // Joining accepts at most 4 characters and keeps the layout's hint.
                mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                break;

            case 3:
                mTitle.setText("创建新相册");
                mEditText.setHint("输入相册名");
                // Types 3 to 5 start with confirm disabled. Something must then call
                // enableConfirm(true), as the watcher from forName does, or confirm stays off.
                mEditText.setFilters(new InputFilter[]{new MaxTextLengthFilter(20)});
                enableConfirm(false);
                break;

            case 4:
                mTitle.setText("创建新知识库");
                mEditText.setHint("输入知识库名");
                mEditText.setFilters(new InputFilter[]{new MaxTextLengthFilter(20)});
                enableConfirm(false);
                break;

            case 5:
                mTitle.setText("创建新攻略");
                mEditText.setHint("输入攻略名");
                mEditText.setFilters(new InputFilter[]{new MaxTextLengthFilter(20)});
                enableConfirm(false);
                break;

            case 6:
                // Changing the user nickname sets no length limit and no hint.
                mTitle.setText("修改用户昵称");
                break;

            case 7:
                mTitle.setText("修改团队昵称");
                mEditText.setHint("团队昵称最多为10个字符");
                mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                break;

            case 8:
                mTitle.setText("添加新标签");
                mEditText.setHint("标签最多5个中文字符");
                // Uses the same filter class as types 3 to 5, but with a limit of 10.
                mEditText.setFilters(new InputFilter[]{new MaxTextLengthFilter(10)});
                break;

            default:
                break;
        }

        // Centering applies to every type and runs after the switch.
        mEditText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        mEditText.setGravity(Gravity.CENTER);
    }

    private void initlistener() {
        mCancel.setOnClickListener(view -> {
            mOnDialogClickListener.onLeftClick();
        });

        mConfirm.setOnClickListener(view -> {
            // Passes the raw, untrimmed text, so leading or trailing spaces reach the listener.
            mOnDialogClickListener.onRightClick(mEditText.getText().toString());
        });

        if (null != mTextWatcher) {
            mEditText.addTextChangedListener(mTextWatcher);
        }
    }

    public void enableConfirm(boolean enable) {
        // The text colour changes together with the enabled state, so the button looks disabled
        // whenever it is; both colours come from resources.
        if (enable) {
            mConfirm.setEnabled(true);
            mConfirm.setTextColor(getResources().getColor(R.color.white));
        } else {
            mConfirm.setEnabled(false);
            mConfirm.setTextColor(getResources().getColor(R.color.color_6F7076));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clearing the field here fires any attached watcher with empty text, which under forName
        // disables confirm again. A reopened dialog therefore starts blank and cannot be confirmed
        // until text is typed.
        mEditText.setText("");
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            // The width is 80 percent of the screen width, truncated: a 1080-pixel screen gives
            // 864. The height wraps the content.
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
            // A transparent window background leaves only the inflated layout visible.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    /**
     * Defaults to 0, which no case in initView handles.
     */
    private int mType;

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public void clearInputText() {
        mEditText.setText("");
    }

    public String getText() {
        // Shows a toast for empty text but still returns it, so callers receive an empty string
        // and must check for it themselves. Whitespace-only text counts as non-empty here.
        if (TextUtils.isEmpty(mEditText.getText().toString())) {
            ToastUtils.showShort("输入的内容为空");
        }

        return mEditText.getText().toString();
    }

    public void setOnInsertDialogClickListener(OnDialogClickListener listener) {
        mOnDialogClickListener = listener;
    }

    public void setTextWatcher(TextWatcher textWatcher) {
        mTextWatcher = textWatcher;
    }

    /**
     * A dialog of the given type asking for a name: confirm stays disabled until the name has
     * text, then hands it to onName and closes.
     */
    public static CommonInsertDialog forName(int type, Consumer<String> onName) {
        CommonInsertDialog dialog = getInstance();
        dialog.setType(type);
        dialog.setOnInsertDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }

            @Override
            public void onRightClick(String text) {
                onName.accept(text);
                dialog.dismiss();
            }
        });
        dialog.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed before the check, so "  " keeps confirm disabled while "a "
                // enables it. The text that confirm hands on is not trimmed.
                dialog.enableConfirm(!TextUtils.isEmpty(s.toString().trim()));
            }
        });
        return dialog;
    }
}
