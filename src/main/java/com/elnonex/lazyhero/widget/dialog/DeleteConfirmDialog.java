/*
 * A yes/no confirmation dialog whose message is chosen by an integer type. getInstance stores the
 * type in the arguments bundle. initView reads it back, sets the message (and, for one type, the
 * button labels) in prepareView, and then wires both buttons to the listener. Type 6 appends the
 * title set through setTitle to its message, so for that type setTitle must be called before
 * initView.
 */
package com.elnonex.lazyhero.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.base.BaseDialog;

/**
 *
 * 删除提示对话框
 *
 * */
public class DeleteConfirmDialog extends BaseDialog {

    @BindView(R.id.tv_content) TextView tv_content;

    @BindView(R.id.tv_left)
    TextView mCancle;

    @BindView(R.id.tv_right) TextView mConfirm;

    /**
     * The default of 1 is always overwritten in initView from the arguments.
     */
    private int mType = 1;
    /**
     * This field is package-private. It must be set before a button is clicked, because the click
     * handlers call it without a null check.
     */
    OnDialogClickListener mOnDialogClickListener;
    private String title;

    /**
     * The type is stored under the key "TYPE", which initView reads back. Instances must come from
     * here, because a dialog built with its constructor has null arguments and initView would fail
     * on them.
     */
    public static DeleteConfirmDialog getInstance(int type) {

        DeleteConfirmDialog deleteConfirmDialog = new DeleteConfirmDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        deleteConfirmDialog.setArguments(bundle);

        return deleteConfirmDialog;

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_delete_confirm;
    }

    @Override
    public void initView() {

        mType = getArguments().getInt("TYPE");

        prepareView();

        initListener();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int width = (int) (metrics.widthPixels * 0.8);
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    /*
    *   1 删除知识库
    *   2 删除图库
    *   4 删除攻略
    *   5 删除成员
    *   6 离开策略组
    *   7 删除图片
    *   8 删除某天攻略
    *   9 删除某条攻略
    * */
    private void prepareView() {

        // Type 3 and any unlisted value match no case, so the text from the layout stays.
        switch (mType){
            case 1:
                tv_content.setText("是否确定删除知识库？");
                break;
            case 2:
                tv_content.setText("是否确定删除图库？");
                break;
            case 4:
                tv_content.setText("是否确定删除攻略？");
                break;
            case 5:

                tv_content.setText("是否确定删除该组员？");

                break;

            case 6:

                // Java string concatenation turns a null title into the word null, so setTitle
                // must come first.
                tv_content.setText("是否确定退出" + getTitle());

                break;
            case 7:

                tv_content.setText("是否确定删除图片");

                break;
            case 8:

                tv_content.setText("是否确定删除该天攻略");

                break;
            case 9:

                tv_content.setText("是否确定删除该条攻略");

                break;
            // Type 10 is the only case that also relabels both buttons.
            case 10: // 是否保留此次编辑

                tv_content.setText("将此次编辑保留");

                mCancle.setText("不保留");

                mConfirm.setText("保留");

                break;
            case 11:

                tv_content.setText("要删除这条内容吗");

                break;

            case 12: // 删除该分组

                tv_content.setText("要删除该分组吗");

                break;

            case 13: // 删除该分组在该目录下的权限

                tv_content.setText("要删除文件夹该分组的权限吗");

                break;

            case 14: // 删除图片评论

                tv_content.setText("要删除该图片吗");

                break;

        }

    }

    private void initListener() {

        mCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mOnDialogClickListener.onCancelClick();

            }
        });

        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mOnDialogClickListener.onConfirmClick();

            }
        });
    }

    public String getTitle() {
        return title;
    }

    /**
     * title is read only by type 6 in prepareView, which runs once in initView. A later call does
     * not update the shown text.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setOnDialogClickListener(OnDialogClickListener mOnDialogClickListener){
        this.mOnDialogClickListener = mOnDialogClickListener;
    }

    public interface OnDialogClickListener{
        void onCancelClick();
        void onConfirmClick();
    }
}
