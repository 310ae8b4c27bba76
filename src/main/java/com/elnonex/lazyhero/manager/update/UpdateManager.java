/*
 * Shows an update prompt built from a VersionInfoBean and acts on the user's choice.
 * showUpdateInfo passes the bean to an UpdateDialog and wires in one shared listener. Confirming
 * dismisses the dialog and starts and binds DownloadApkService with the download URL and version.
 * Cancelling either dismisses the dialog or closes the app, depending on the cover flag.
 */
package com.elnonex.lazyhero.manager.update;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.elnonex.lazyhero.R;

public class UpdateManager {

    private Context mContext;

    /**
     * One listener instance is shared by every dialog that this manager shows.
     */
    private UpdateDialog.ButtonClickListener mButtonClickListener = new UpdateDialog.ButtonClickListener() {
        @Override
        public void onSureClick(UpdateDialog dialog, String url, String version) {
            dialog.dismiss();
            openDownLoadService(url, version);
        }

        @Override
        public void onCancelClick(UpdateDialog dialog, String cover) {
            // Only the exact string "y" closes the app; any other value just dismisses. The call
            // throws if cover is null.
            if (cover.equals("y")) {
                // Finishes the top activity first, then asks AppUtils to exit the whole app.
                ActivityUtils.getTopActivity().finish();
                AppUtils.exitApp();
            } else {
                dialog.dismiss();
            }
        }

        @Override
        public void onNoMoreClick(UpdateDialog dialog) {
        }
    };

    public UpdateManager(Context context){
        this.mContext = context;
    }

    public void showUpdateInfo(VersionInfoBean bean, FragmentManager supportFragmentManager) {
        // A null bean shows nothing and returns without error.
        if(bean == null){
            return;
        }

        Bundle bundle = new Bundle();
        // UpdateDialog reads the bean back from this bundle under the "UPDATE_BEAN" key.
        bundle.putSerializable("UPDATE_BEAN", bean);
        UpdateDialog dialog = new UpdateDialog(mContext, bundle);
        dialog.setOnButtonClickListener(mButtonClickListener);
        final AlertDialog alertDialog = dialog.getBuilder().create();
        // The positive button exists only once the dialog is shown, so its colour is set in the
        // show listener rather than right after create().
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mContext.getResources().getColor(R.color.color_ca3232));
            }
        });
        alertDialog.show();
    }

    /**
     * 开启下载服务
     */
    private void openDownLoadService(final String url, final String version) {
        // The callback ignores its result; it is registered only so the binder has a listener to
        // call.
        final ICallbackResult callback = new ICallbackResult() {
            @Override
            public void OnBackResult(Object o) { }
        };

        ServiceConnection conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                DownloadApkService.DownloadBinder downloadBinder = (DownloadApkService.DownloadBinder) iBinder;
                downloadBinder.addCallback(callback);
                // The download is started only after the bind completes, through the binder rather
                // than through the start intent.
                downloadBinder.start();
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) { }
        };
        Intent intent = new Intent(mContext, DownloadApkService.class);
        intent.putExtra("DOWNLOAD_URL", url);
        intent.putExtra("DOWNLOAD_VERSION", version);
        // The service is both started and bound; starting it keeps it running on its own terms,
        // while binding hands back the binder that begins the download.
        mContext.startService(intent);
        mContext.bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }
}
