/*
 * Builds an update prompt from a VersionInfoBean carried in the Bundle. The constructor reads the
 * bean and fills an AlertDialog.Builder with a title, the HTML release notes and the buttons, and
 * showBuilder displays a dialog made from that builder. The bean's force-update value, "y" or "n",
 * decides the title, whether the dialog can be cancelled and whether a do-not-remind button
 * appears. Button clicks go to the ButtonClickListener, which must be set before the user clicks
 * because the click handlers call it without a null check.
 */
package com.elnonex.lazyhero.manager.update;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.config.ConfigInfoManager;

public class UpdateDialog extends AlertDialog {

    private Context mContext;
    private AlertDialog.Builder builder;
    private View view;
    private TextView tvContent;
    private ButtonClickListener mButtonClickListener;
    private VersionInfoBean updateBean;

    public UpdateDialog(Context context, Bundle bundle) {
        super(context);
        initVariable(context,bundle);
        initView();
        initAdapter();
        bindData();
        initListener();
    }

    public void initVariable(Context context, Bundle bundle) {
        /* 初始化变量 */
        this.mContext = context;
        builder = new AlertDialog.Builder(mContext);
        // The bundle must hold a VersionInfoBean under "UPDATE_BEAN", because its fields are read
        // in every later init step.
        updateBean = (VersionInfoBean) bundle.getSerializable("UPDATE_BEAN");
        if (updateBean.getIsForceUpdate().equals("y")){
            // A forced update cannot be dismissed with the back key or a touch outside the dialog,
            // so the user must pick a button.
            builder.setCancelable(false);
        }
    }

    public void initView() {
        /* 实例化控件 */
        view = LayoutInflater.from(mContext).inflate(R.layout.dialog_update, null);
        tvContent = view.findViewById(R.id.tvContent);
        /* 设置控件属性 */
        if (updateBean.getIsForceUpdate().equals("y")){
            builder.setTitle("发现新版本(强制更新)");
        }else {
            builder.setTitle("发现新版本");
        }

        // Html.fromHtml turns the HTML markup in the release notes into styled text.
        tvContent.setText(Html.fromHtml(updateBean.getVersionInfo()));
        builder.setView(view);
    }

    public void initAdapter() {
        /* 初始化适配器 */
    }

    public void initListener() {
        /* 绑定监听器 */
        builder.setPositiveButton("更新版本", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Passes the download URL and the version, converted to text, to the host.
                mButtonClickListener.onSureClick(UpdateDialog.this,updateBean.getUrl(),""+updateBean.getVersion());
            }

        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                mButtonClickListener.onCancelClick(UpdateDialog.this,updateBean.getIsForceUpdate());
            }
        });
        // Only "n" gets the do-not-remind button; any other value, including "y", shows just the
        // update and cancel buttons.
        if (updateBean.getIsForceUpdate().equals("n")) {
            builder.setNeutralButton("不再提醒", 
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Update prompts are turned off and this version is saved in
                            // ConfigInfoManager before the host is notified.
                            ConfigInfoManager.getInstance().setShowUpdate(false);
                            ConfigInfoManager.getInstance().setUpdateVersion(updateBean.getVersion());
                            mButtonClickListener.onNoMoreClick(UpdateDialog.this);
                        }
                    });
        }
    }

    public void bindData() {
        tvContent.setText(Html.fromHtml(updateBean.getVersionInfo()));
    }

    public void showBuilder() {
        // Each call creates and shows a new dialog from the builder's current settings.
        builder.show();
    }

    public AlertDialog.Builder getBuilder(){
        return builder;
    }


    public void setOnButtonClickListener(ButtonClickListener buttonClickListener) {
        this.mButtonClickListener = buttonClickListener;
    }

    public interface ButtonClickListener {
        void onSureClick(UpdateDialog dialog, String url, String version);
        void onCancelClick(UpdateDialog dialog,String isForceUpdate);
        void onNoMoreClick(UpdateDialog dialog);
    }
}
