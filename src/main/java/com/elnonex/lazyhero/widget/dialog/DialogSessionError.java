package com.elnonex.lazyhero.widget.dialog;

import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.base.BaseActivity;
import com.elnonex.lazyhero.config.ConfigInfoManager;
import com.elnonex.lazyhero.ui.login.LoginActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

/**
 * Process-wide singleton holding one session-expired dialog.
 */
public class DialogSessionError {

    private static volatile DialogSessionError instance;

    private QMUIDialog dialog;

    /** The screen the dialog was built on. */
    private BaseActivity owner;

    public static final DialogSessionError getInstance(){

        if (instance == null){

            // Double-checked locking. The volatile instance field lets other threads see a fully
            // constructed object.
            synchronized (DialogSessionError.class) {

                if (instance == null){

                    instance = new DialogSessionError();

                }
            }

        }

        return instance;

    }

    public void show(BaseActivity activity){

        // Saved login and user info are cleared when a dialog is built. Each screen gets its own
        // dialog: one built on an earlier screen would show in a window that may be gone.
        if (dialog == null || owner != activity) {

            owner = activity;

            ConfigInfoManager.getInstance().saveLoginUserInfo(null);
            ConfigInfoManager.getInstance().saveUserDetailInfo(null);

            // The dialog is not cancelable, so back or outside taps cannot close it. Either button
            // dismisses it, and confirm also opens login.
            dialog = new QMUIDialog.MessageDialogBuilder(activity)
                    .setTitle("")
                    .setCancelable(false)
                    .setMessage("您的账号登录状态已过期，是否重新登录？")
                    .addAction("取消",
                            (dialog, which) -> dialog.dismiss())
                    .addAction("确定",
                            (dialog, which) -> {
                                dialog.dismiss();
                                LoginActivity.launch(activity);
                            }).create(R.style.QMUI_Dialog);
            // Once closed, the dialog and its screen are let go.
            dialog.setOnDismissListener(d -> {
                if (dialog == d) {
                    owner = null;
                    dialog = null;
                }
            });
        }

        // Repeated calls while the dialog is visible do not show it a second time.
        if (!dialog.isShowing()){
            dialog.show();
        }


    }


}
