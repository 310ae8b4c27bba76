/*
 * Gives the app's activities a shared setup and teardown. onCreate inflates the subclass layout,
 * sets it as the content view, binds views with ButterKnife, then calls initViews and initTopBar
 * in that order. onDestroy hides the loading view, calls recyclerOnDestroy and unbinds. It also
 * handles network callbacks: an expired session clears the saved login and shows a dialog, and a
 * network error hides the loading view and toasts the message. It adds a two-press exit and paging
 * fields. For permission requests through EasyPermissions, it keeps one callback in a field, and
 * the result methods later report granted or denied to it by request code.
 */
package com.elnonex.lazyhero.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.elnonex.baselib.api.bean.BaseResponse;
import com.elnonex.baselib.base.LibBaseActivity;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.config.ConfigInfoManager;
import com.elnonex.lazyhero.widget.dialog.DialogSessionError;
import com.jaeger.library.StatusBarUtil;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public abstract class BaseActivity extends LibBaseActivity implements EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {

    /**
     * Inflated with no parent in onCreate and then used as the content view; it stays null if
     * onCreate returns early.
     */
    public View rootView;
    /**
     * True only during the two-second window after a first press in exitBy2Click; a timer thread
     * sets it back to false.
     */
    private boolean isExit = false;
    /**
     * ButterKnife binding made in onCreate; it stays null when the activity finishes before
     * binding, which is why onDestroy checks it.
     */
    private Unbinder bind;
    /**
     * Holds only the callback from the latest requestPermissions call; a later request replaces
     * it, so results for an earlier request code reach the newer callback.
     */
    private RequestPermissionCallBack mRequestPermissionCallBack;
    /**
     * Paging state for subclasses, starting at page 1 with 10 items per page; nothing in this
     * class changes it.
     */
    public int page = 1;
    public int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An intent flagged FLAG_ACTIVITY_BROUGHT_TO_FRONT makes the activity finish right after
        // super.onCreate, so no layout is set, initViews and initTopBar never run, and bind stays
        // null.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Light status bar mode gives dark status bar icons, and the bar is then colored with
        // R.color.color_fff at a status bar alpha of 0.
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_fff), 0);
        rootView = LayoutInflater.from(this).inflate(getLayoutId(), null);
        setContentView(rootView);
        // Binding must come after setContentView so ButterKnife can find the views; initViews and
        // initTopBar then run with the fields already bound.
        bind = ButterKnife.bind(this);
        initObserver();
        initViews(savedInstanceState);
        initTopBar();
    }

    private void initObserver() {

    }

    /**
     * Builds a new QMUI loading tip on every call instead of caching one.
     */
    @Override
    public Dialog getLoadingDialog() {
        return new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loading view is hidden before subclass cleanup and unbinding run.
        hiddenLoadingView();
        recyclerOnDestroy();
        if (bind != null) {
            bind.unbind();
        }
    }

    public abstract int getLayoutId();

    @Override
    public void onSessionOutOfDate() {
        // Storing null clears the saved login user, and the shared session-error dialog is then
        // shown over this activity.
        ConfigInfoManager.getInstance().saveLoginUserInfo(null);
        DialogSessionError.getInstance().show(this);
    }

    @Override
    public void onNetError(String errorMessage) {
        hiddenLoadingView();
        ToastUtils.showShort(errorMessage);
    }

    @Override
    public void onNext(BaseResponse baseResponse) {

    }

    @Override
    public void onBizError(BaseResponse baseResponse) {

    }

    /**
     * Called from onDestroy after the loading view is hidden but before ButterKnife unbinds, so
     * bound views can still be used here.
     */
    protected abstract void recyclerOnDestroy();

    public abstract void initViews(Bundle savedInstanceState);

    public abstract void initTopBar();

    /**
     * The first call sets isExit, shows a toast and schedules a Timer to clear the flag after 2000
     * ms. A second call inside that window finishes the activity and ends the process with
     * System.exit(0). For example, presses at 0 ms and 1500 ms exit the app, while presses at 0 ms
     * and 2500 ms each just show the toast.
     */
    public void exitBy2Click() {
        if (!isExit) {
            isExit = true;
            ToastUtils.showShort("再按一次退出程序");
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                    // Cancelling the Timer after its single run lets its thread end.
                    timer.cancel();
                }
            }, 2000);
        } else {
            finish();
            System.exit(0);
        }
    }

    /**
     * Ends both the refresh and load-more states at once, so callers need not track which one was
     * running; a null layout is ignored.
     */
    public void finishRefreshAndLoadMore(SmartRefreshLayout refreshLayout) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * 请求权限
     *
     * @param activity              上下文对象
     * @param requestCode           请求码
     * @param perms                 请求的权限(传入多个)
     * @param rationale             描述为什么要申请权限
     * @param requestPermissionCall 请求回调
     */
    public void requestPermissions(BaseActivity activity, int requestCode, String[] perms, String rationale, RequestPermissionCallBack requestPermissionCall) {
        // The callback is stored before the request goes out, so the EasyPermissions callbacks
        // below can reach it.
        mRequestPermissionCallBack = requestPermissionCall;
        // The request is built on this activity; the button labels and rationale are used in the
        // rationale dialog that EasyPermissions shows when it is needed.
        PermissionRequest.Builder builder = new PermissionRequest.Builder(this, requestCode, perms);
        builder.setNegativeButtonText("取消");
        builder.setPositiveButtonText("设置");
        builder.setRationale(rationale);
        EasyPermissions.requestPermissions(builder.build());
    }

    /**
     * 申请权限成功
     *
     * @param requestCode 请求码
     * @param perms
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // EasyPermissions passes only the granted permissions here; the stored callback gets just
        // the request code.
        Logger.d("onPermissionsGranted:" + requestCode + ":" + perms.size());
        if (mRequestPermissionCallBack != null) {
            mRequestPermissionCallBack.granted(requestCode);
        }
    }

    /**
     * 权限申请失败
     *
     * @param requestCode 请求码
     * @param perms
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // perms holds only the denied permissions. When a request is partly granted, the callback
        // can get both granted and denied for the same request code.
        Logger.d("onPermissionsDenied:" + requestCode + ":" + perms.size());
        if (mRequestPermissionCallBack != null) {
            mRequestPermissionCallBack.denied(requestCode);
        }
    }

    @Override
    public void onRationaleAccepted(int requestCode) {      // 同意
        Logger.d("onRationaleAccepted:" + requestCode);
    }

    @Override
    public void onRationaleDenied(int requestCode) {    // 不同意
        // Declining the rationale dialog counts as a denial, so the callback hears denied even
        // though the system prompt never appeared.
        if (mRequestPermissionCallBack != null) {
            mRequestPermissionCallBack.denied(requestCode);
        }
        Logger.d("onRationaleDenied:" + requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding the result to EasyPermissions is what triggers onPermissionsGranted and
        // onPermissionsDenied on this activity; without this call neither would run.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 将结果转发到 EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

}
