package com.elnonex.lazyhero.ui.team.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.base.BaseDialog;
import com.elnonex.lazyhero.ui.team.adapter.MemberAdapter;
import com.elnonex.lazyhero.ui.team.bean.MemberBean;
import com.elnonex.lazyhero.widget.NormalTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class MemberNotifyDialog extends BaseDialog {
    @BindView(R.id.ntb)
    NormalTitleBar mTitleBar;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_batch_agree)
    ImageView mAgree;
    @BindView(R.id.iv_batch_refuse)
    ImageView mRefuse;

    private MemberAdapter mAdapter;
    private List<MemberBean> mList = new ArrayList<>();

    /**
     * The bundle is empty, but attaching it means the fragment's arguments are non-null.
     */
    public static MemberNotifyDialog getInstance() {
        MemberNotifyDialog memberMemberDialog = new MemberNotifyDialog();
        Bundle bundle = new Bundle();
        memberMemberDialog.setArguments(bundle);
        return memberMemberDialog;
    }

    /** The team whose join requests are listed, kept as "teamId" in the arguments. */
    public static MemberNotifyDialog getInstance(String teamId) {
        MemberNotifyDialog memberNotifyDialog = getInstance();
        memberNotifyDialog.getArguments().putString("teamId", teamId);
        return memberNotifyDialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_member_notify;
    }

    @Override
    public void initView() {
        // Back presses and outside touches do not close it; only the title bar's left text
        // dismisses it.
        this.setCancelable(false);
        initTiTleBar();
        initRecycleView();
        // Must run after initRecycleView, because it registers on mAdapter, which is created
        // there.
        initListener();
    }

    private void initTiTleBar() {
        mTitleBar.setTitleText("新成员");
        mTitleBar.setLeftText("返回");
        mTitleBar.setLeftTextColor(getResources().getColor(R.color.color_fdaf30));
        mTitleBar.setOnLeftTextListener(view -> {
            dismiss();
        });
    }

    private void initRecycleView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new MemberAdapter(R.layout.item_member, mList);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
            }
        });

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.iv_agree_one:
                    break;
            }
        });

        mAgree.setOnClickListener(view -> {

        });
        mRefuse.setOnClickListener(view -> {

        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is not shown as a dialog, so the window sizing is
        // skipped.
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Width is 80% of the screen width, truncated; a 1080 px screen gives 864 px. Height
            // follows the content.
            int width = (int) (metrics.widthPixels * 0.8);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            // With a transparent window background, only the layout's own background is drawn.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }
}
