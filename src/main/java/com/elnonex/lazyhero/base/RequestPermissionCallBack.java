package com.elnonex.lazyhero.base;

/**
 * Receives the outcome of BaseActivity.requestPermissions, keyed by request code.
 */
public interface RequestPermissionCallBack {
    void granted(int requestCode);
    void denied(int requestCode);
}
