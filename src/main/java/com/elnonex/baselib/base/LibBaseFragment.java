/*
 * Creates the loading dialog lazily on the first show and keeps it for the fragment's lifetime,
 * reusing it for each show and hide.
 */
package com.elnonex.baselib.base;

import android.app.Dialog;

import com.elnonex.baselib.api.IBaseApi;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of the app's fragments: API callbacks and one loading dialog, made by getLoadingDialog().
 */
public abstract class LibBaseFragment extends SupportFragment implements IBaseApi {
    private Dialog mLoadingDialog;

    public abstract Dialog getLoadingDialog();

    public void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = getLoadingDialog();
        }
        // Unlike the activity base, this makes no finishing check; it only skips a dialog that is
        // already showing.
        if (!mLoadingDialog.isShowing()) {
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
