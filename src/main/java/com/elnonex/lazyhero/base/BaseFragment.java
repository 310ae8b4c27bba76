/*
 * Gives fragments the same inflate, bind, initViews and initTopBar sequence as BaseActivity, run
 * inside onCreateView, with the layout inflated against its container but not attached to it.
 * Teardown is split in two: onDestroyView hides a visible soft keyboard, calls recyclerOnDestroy
 * and unbinds, while onDetach hides the loading view. onResume and onPause report page start and
 * end to the Umeng analytics agent under getPageName. fastClick offers a two-second click
 * throttle.
 */
package com.elnonex.lazyhero.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.elnonex.baselib.api.bean.BaseResponse;
import com.elnonex.baselib.base.LibBaseFragment;
import com.elnonex.lazyhero.config.ConfigInfoManager;
import com.elnonex.lazyhero.widget.dialog.DialogSessionError;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends LibBaseFragment {
    /**
     * Set in onAttach, so it is available from onCreateView onward.
     */
    protected Context mContext;
    public View rootView;
    protected Unbinder bind;
    /**
     * Time in ms of the last click that fastClick let through; 0 means no click has been accepted
     * yet.
     */
    private long mClickExitTime = 0;
    public int page = 1;
    public int pageSize = 10;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Binds against rootView rather than the activity, since the fragment's views are not in
        // the activity's hierarchy until this method returns them.
        bind = ButterKnife.bind(this, rootView);
        initObserver();
        initViews(savedInstanceState);
        initTopBar();
        return rootView;
    }

    private void initObserver() {

    }

    @Override
    public Dialog getLoadingDialog() {
        return new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // getActivity is null once detached. The keyboard is toggled only when KeyboardUtils
        // reports it visible, because a toggle would otherwise open it.
        if (getActivity() != null && KeyboardUtils.isSoftInputVisible(getActivity())) {
            KeyboardUtils.toggleSoftInput();
        }
        recyclerOnDestroy();
        if (bind != null) {
            bind.unbind();
            // Clearing bind keeps onDetach from unbinding the same binder a second time.
            bind = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        hiddenLoadingView();
        // Views are normally unbound in onDestroyView; this releases any binding still held.
        if (bind != null) {
            bind.unbind();
        }
    }

    public abstract int getLayoutId();

    public abstract void initViews(Bundle savedInstanceState);

    public abstract void initTopBar();

    protected abstract void recyclerOnDestroy();

    @Override
    public void onSessionOutOfDate() {
        ConfigInfoManager.getInstance().saveLoginUserInfo(null);
        // The cast requires the host activity to be a BaseActivity; the session-error dialog is
        // shown on that activity.
        DialogSessionError.getInstance().show((BaseActivity) getActivity());
    }

    /**
     * Returns true when called within 2000 ms of the last accepted click, and leaves the stored
     * time unchanged then, so the window counts from the accepted click. For example, calls at t,
     * t+1500 and t+2100 ms return false, true and false.
     */
    public boolean fastClick() {
        long currentTimeMillis = System.currentTimeMillis();
        long lastClickTime = mClickExitTime;
        if (lastClickTime != 0 && currentTimeMillis - lastClickTime < 2000) {
            return true;
        } else {
            mClickExitTime = currentTimeMillis;
            return false;
        }
    }

    @Override
    public void onNext(BaseResponse baseResponse) {

    }

    @Override
    public void onNetError(String errorMessage) {
        hiddenLoadingView();
        ToastUtils.showShort(errorMessage);
    }

    @Override
    public void onBizError(BaseResponse baseResponse) {

    }

    public void finishRefreshAndLoadMore(SmartRefreshLayout refreshLayout) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page start here pairs with the page end in onPause; both use getPageName, so it must
        // return the same name on both calls.
        MobclickAgent.onPageStart(getPageName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getPageName());
    }

    public abstract String getPageName();

}
