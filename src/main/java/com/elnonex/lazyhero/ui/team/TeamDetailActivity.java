/*
 * Shows one team's members in a paged, refreshable list and lets the user rename the team, remove
 * members, open join requests, share the team or leave it. The launch type stored in mType picks
 * the mode. Mode 0 shows the notify row, share icon and swipe-to-delete; any other value shows
 * only the leave button. Each request passes its API name, and onNext uses that name to append
 * rows, drop a removed row, close after leaving or show the new title. The teamBean extra must be
 * present, because initViews dereferences mBean.
 */
package com.elnonex.lazyhero.ui.team;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.elnonex.baselib.api.bean.BasePageBean;
import com.elnonex.baselib.api.bean.BaseResponse;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.api.ApiMethod;
import com.elnonex.lazyhero.base.BaseActivity;
import com.elnonex.lazyhero.event.DeleteTeamMemberEvent;
import com.elnonex.lazyhero.event.LogOutTeamEvent;
import com.elnonex.lazyhero.event.MemberNotifyEvent;
import com.elnonex.lazyhero.event.ModifyTeamNameEvent;
import com.elnonex.lazyhero.ui.team.adapter.TeamDetailAdapter;
import com.elnonex.lazyhero.ui.team.bean.TeamBean;
import com.elnonex.lazyhero.ui.team.bean.TeamDetailBean;
import com.elnonex.lazyhero.utils.json.JSONParseUtils;
import com.elnonex.lazyhero.widget.CommonInsertDialog;
import com.elnonex.lazyhero.widget.SwipeItemLayout;
import com.elnonex.lazyhero.widget.dialog.DeleteConfirmDialog;
import com.elnonex.lazyhero.ui.team.dialog.MemberNotifyDialog;
import com.google.gson.JsonArray;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeamDetailActivity extends BaseActivity {
    /**
     * Backing rows for mAdapter. The same list object is handed to setNewData, and curPosition
     * indexes into it.
     */
    List<TeamDetailBean> mList = new ArrayList<>();
    private TeamDetailAdapter mAdapter;
    @BindView(R.id.tv_title_name)
    TextView mTitle;
    @BindView(R.id.tv_notify)
    TextView mNotify;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_verify_code)
    ImageView mIvCode;
    @BindView(R.id.rl_notify)
    RelativeLayout mLayoutNotify;
    @BindView(R.id.tv_out)
    TextView mTvOut;
    /**
     * Page to request next, starting at 1. onLoadMore increments it and refresh resets it.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    CommonInsertDialog mCommonInsertDialog;
    String titleName;
    private static final String TAG = "TeamDetailActivity";
    /**
     * Adapter position of the last tapped delete control. The confirm callback reads it, and so
     * does onNext when it removes the row.
     */
    int curPosition;
    /**
     * Shared by the member-delete and leave-team paths. It is created by whichever runs first and
     * reused afterwards.
     */
    DeleteConfirmDialog mDialog;
    private int mType;
    private MemberNotifyDialog mNotifyDialog;
    TeamBean mBean;
    /**
     * Running total of join requests reported through MemberNotifyEvent. It is subtracted from the
     * team's request count to get the badge value.
     */
    private int mNotifyCount=0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_team_detail;
    }

    /**
     * The TeamBean travels as a Serializable extra and is read back with getSerializableExtra in
     * initViews.
     */
    public static void launch(BaseActivity activity, int type, TeamBean bean) {
        Intent intent = new Intent(activity, TeamDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("teamBean", bean);
        activity.startActivity(intent);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Unregistered in recyclerOnDestroy, so MemberNotifyEvent reaches this screen only while
        // it is alive.
        EventBus.getDefault().register(this);
        if (getIntent() != null) {
            mType = getIntent().getIntExtra("type", 0);
            mBean = (TeamBean) getIntent().getSerializableExtra("teamBean");
        }

        // Mode 0 gets the notify row and share icon. Every other mode gets only the leave button.
        if (mType == 0) {
            mLayoutNotify.setVisibility(View.VISIBLE);
            mIvCode.setVisibility(View.VISIBLE);
            mTvOut.setVisibility(View.GONE);
        } else {
            mLayoutNotify.setVisibility(View.GONE);
            mIvCode.setVisibility(View.GONE);
            mTvOut.setVisibility(View.VISIBLE);
        }
        initRecycleView();
        initListener();
        //查询数据
        queryTeamMember("pass", mBean.getId());
    }

    private void initRecycleView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TeamDetailAdapter(mList);
        // Swipe-to-reveal of the delete control is added only in mode 0.
        if (mType == 0) {
            mRecyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        }
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page advances before the query, and onNext appends the returned rows to
                // those already shown.
                pageNum++;
                queryTeamMember("pass", mBean.getId());
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });

        mIvCode.setOnClickListener(new ShareClickListener(this));

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.layout_del) {
                Log.i(TAG, "onItemChildClick: " + position);
                // The position is stored before the dialog opens. For example, tapping delete on
                // row 3 makes confirm remove mList.get(3)'s user.
                TeamDetailActivity.this.curPosition = position;
                if (null == mDialog) {
                    mDialog = DeleteConfirmDialog.getInstance(5);
                    mDialog.setOnDialogClickListener(new DeleteConfirmDialog.OnDialogClickListener() {
                        @Override
                        public void onConfirmClick() {
                            // curPosition is read at confirm time rather than when the listener is
                            // created, so one listener serves every later tap.
                            String userId = TeamDetailActivity.this.mList.get(curPosition).getUserId();
                            deleteTeamMember(mBean.getId(), userId);
                            mDialog.dismiss();
                        }

                        @Override
                        public void onCancelClick() {
                            mDialog.dismiss();
                        }
                    });
                }
                mDialog.show(getSupportFragmentManager(), "deleteConfirmDialog");
            }
        });

        mTvOut.setOnClickListener(new LeaveClickListener(this));
        mLayoutNotify.setOnClickListener(view -> {
            if (null == mNotifyDialog) {
                // Created once with the team id and reused on later clicks.
                mNotifyDialog = MemberNotifyDialog.getInstance(mBean.getId());
            }
            mNotifyDialog.show(getSupportFragmentManager(), "memberNotifyDialog");
        });

        mTitle.setOnClickListener(view -> {
            if (null == mCommonInsertDialog) {
                mCommonInsertDialog = CommonInsertDialog.getInstance();
                mCommonInsertDialog.setType(7);
                mCommonInsertDialog.setOnInsertDialogClickListener(new CommonInsertDialog.OnDialogClickListener() {
                    @Override
                    public void onRightClick(String name) {
                        // Stored so onNext can show the name only after the server accepts
                        // modifyTeamName.
                        TeamDetailActivity.this.titleName = name;
                        modifyTeamName(name);
                        mCommonInsertDialog.dismiss();
                    }

                    @Override
                    public void onLeftClick() {
                        mCommonInsertDialog.dismiss();
                    }
                });
            }
            mCommonInsertDialog.show(getSupportFragmentManager(), "commonInsertDialog");
        });
        mIvBack.setOnClickListener(v -> finish());
    }

    @Override
    public void initTopBar() {
        mTitle.setText(mBean.getTeamName());
        // The badge is hidden when there are no pending requests; otherwise it shows the count.
        if (mBean.getRequestUserCount() == 0) {
            mNotify.setVisibility(View.GONE);
        } else {
            mNotify.setVisibility(View.VISIBLE);
            mNotify.setText("" + (mBean.getRequestUserCount()));
        }
    }


    public void refresh() {// 页面刷新
        // Resets to page 1 and empties the list before querying, so the response replaces the rows
        // instead of adding to them. Notifying first clears the screen while the request runs.
        pageNum = 1;
        mList.clear();
        mAdapter.notifyDataSetChanged();
        queryTeamMember("pass", mBean.getId());
    }

    @Override
    public void onNext(BaseResponse bean) {
        // Stops both the refresh and load-more indicators for every response, whichever API it
        // came from.
        finishRefreshAndLoadMore(mRefreshLayout);
        // The data is parsed as a page bean for every API, but only the queryTeamMember case reads
        // it.
        BasePageBean basePageBean = JSONParseUtils.parse(GsonUtils.toJson(bean.getData()), BasePageBean.class);
        switch (bean.getApiName()) {
            case "teamDetailInfo":
                break;
            case "queryTeamMember":
                JsonArray rows = basePageBean.getList();
                // Rows are appended, so with a page size of 10 a second page of 4 gives 14 rows.
                // Creators get item type 1 and everyone else gets 2.
                for (int i = 0; i < rows.size(); i++) {
                    TeamDetailBean mBean = JSONParseUtils.parse(rows.get(i).toString(), TeamDetailBean.class);
                    if (mBean.isCreator()) {
                        mBean.setItemType(1);
                    } else {
                        mBean.setItemType(2);
                    }
                    mList.add(mBean);
                }
                mAdapter.setNewData(mList);
                break;
            case "deleteTeamMember":
                // In mode 0 a member was removed, so that row is dropped locally without a reload.
                // In any other mode the user has left, so the screen closes and LogOutTeamEvent is
                // posted.
                if (mType == 0) {
                    ToastUtils.showShort("删除成功");
                    mList.remove(curPosition);
                    mAdapter.setNewData(mList);
                    EventBus.getDefault().post(new DeleteTeamMemberEvent());
                } else {
                    ToastUtils.showShort("退出成功");
                    finish();
                    EventBus.getDefault().post(new LogOutTeamEvent());
                }
                break;
            case "modifyTeamName":
                // The title changes only once the server has accepted the new name.
                mTitle.setText(titleName);
                EventBus.getDefault().post(new ModifyTeamNameEvent());
                break;

        }
    }

    @Override
    public void onBizError(BaseResponse response) {
        super.onBizError(response);
        ToastUtils.showShort(response.getMessage());
    }

    @Override
    protected void recyclerOnDestroy() {
        EventBus.getDefault().unregister(this);
    }

    //团队详情
    public void teamDetailInfo(String teamId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("teamId", teamId);
        ApiMethod.teamDetailInfo(this, params, "teamDetailInfo");
    }

    //分页查询团队成员
    public void queryTeamMember(String auditStatus, String teamId) {
        // An untyped map is used because pageNum and pageSize are put as ints next to string
        // values.
        HashMap params = new HashMap<>();
        params.put("auditStatus", auditStatus);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("teamId", teamId);
        ApiMethod.queryTeamMember(this, params, "queryTeamMember");
    }

    //删除团队成员（也用于退出团队）
    public void deleteTeamMember(String id, String userId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("teamId", id);
        params.put("teamUserId", userId);
        // onNext decides what follows from mType, not from which user was removed.
        ApiMethod.deleteTeamMember(this, params, "deleteTeamMember");
    }

    //修改团队名称
    public void modifyTeamName(String name) {
        HashMap<String, String> params = new HashMap<>();
        params.put("teamId", mBean.getId());
        params.put("teamName", name);
        ApiMethod.modifyTeamName(this, params, "modifyTeamName");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MemberNotifyEvent(MemberNotifyEvent event) {
        // Adds up handled requests and shows how many remain. With 5 requests, events of 2 and
        // then 3 show 3 and then hide the badge. Afterwards the member list reloads from page 1.
        int count = event.getCount();
        mNotifyCount+=count;
        if(mBean.getRequestUserCount()==mNotifyCount){
            mNotify.setVisibility(View.GONE);
        }else{
            mNotify.setVisibility(View.VISIBLE);
            mNotify.setText("" + (mBean.getRequestUserCount()-mNotifyCount));
        }
        refresh();
    }
}
