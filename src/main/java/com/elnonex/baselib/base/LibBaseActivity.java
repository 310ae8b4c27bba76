/*
 * Builds the loading dialog lazily on the first show and reuses that one dialog for every later
 * show and hide.
 */
package com.elnonex.baselib.base;

import android.app.Dialog;

import com.elnonex.baselib.api.IBaseApi;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of the app's activities: API callbacks and one loading dialog, made by getLoadingDialog().
 */
public abstract class LibBaseActivity extends SupportActivity implements IBaseApi {
    private Dialog mLoadingDialog;

    public abstract Dialog getLoadingDialog();

    public void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = getLoadingDialog();
        }
        // Skips showing while the activity is finishing, since its window may already be going
        // away, and never calls show on a dialog already showing.
        if (!isFinishing() && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void hiddenLoadingView() {
        hideLoadingDialog();
    }
}
