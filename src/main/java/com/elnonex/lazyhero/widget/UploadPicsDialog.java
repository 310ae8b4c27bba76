/*
 * Small progress dialog showing an upload count such as 3 / 10: setShowContent stores the current
 * and total numbers and updates the label when it is bound, and initView writes the stored numbers
 * into the label.
 */
package com.elnonex.lazyhero.widget;

import android.app.Dialog;
import android.util.DisplayMetrics;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.base.BaseDialog;

/**
 * 上传中弹窗
 */

public class UploadPicsDialog extends BaseDialog {


    public static UploadPicsDialog getInstance() {
        return new UploadPicsDialog();
    }

    @BindView(R.id.tv_content)
    TextView tv_content;

    private int num;
    private int allNum;


    @Override
    public void initView() {
        tv_content.setText("上传 "+ num +" / "+allNum);
    }

    /**
     * Synchronized with a 100 ms sleep inside, so the calling thread pauses on each update and
     * concurrent callers run one at a time; an interrupt ends the sleep early and only prints the
     * stack trace.
     */
    public synchronized void setShowContent(int picNum, int allNum){
        this.num =picNum;
        this.allNum = allNum;
        LogUtils.d("====picnum===="+picNum);

        // tv_content is null until the view is bound, so calls made earlier only store the
        // numbers.
        if (tv_content != null)
        tv_content.setText("上传 "+ picNum +" / "+allNum);

        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onStart() {
        super.onStart();

        // 获取Dialog对象
        Dialog dialog = getDialog();
        if (dialog != null) {
            // 变换大小
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The window is a fixed 120dp square with a transparent background, so only the
            // layout's own drawing shows.
            dialog.getWindow().setLayout(SizeUtils.dp2px(120),SizeUtils.dp2px(120));
            // 设置窗口透明
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_upload_pics;
    }
}
