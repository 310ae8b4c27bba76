/*
 * Shows one team's pending join requests in a paged list and sends the owner's approve or refuse
 * decisions to the server. initView reads the team id, builds the list, hooks up the listeners and
 * loads page 1. mList is shared by the adapter and the response handler, and pageNum sets which
 * page the next query asks for. Both requests answer through onNext, which tells them apart by
 * their api name: loaded pages are appended, and a decision posts the handled count and then
 * reloads from page 1. Errors are passed on to the host activity.
 */
package com.elnonex.lazyhero.ui.team.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.elnonex.baselib.api.IBaseApi;
import com.elnonex.baselib.api.bean.BasePageBean;
import com.elnonex.baselib.api.bean.BaseResponse;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.api.ApiMethod;
import com.elnonex.lazyhero.base.BaseDialog;
import com.elnonex.lazyhero.event.MemberNotifyEvent;
import com.elnonex.lazyhero.ui.team.adapter.MemberAdapter;
import com.elnonex.lazyhero.ui.team.bean.MemberBean;
import com.elnonex.lazyhero.utils.json.JSONParseUtils;
import com.elnonex.lazyhero.widget.NormalTitleBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The join requests waiting for the team's owner ("wait"), approved ("pass") or refused
 * ("refuse") one by one or for the ticked rows; each answer posts MemberNotifyEvent with the
 * number of requests handled.
 */
public class MemberNotifyDialog extends BaseDialog implements IBaseApi {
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
    private String teamId;
    private int pageNum = 1;
    private int pageSize = 10;

    /**
     * Always attaches an empty Bundle, so getArguments() is non-null and the teamId overload can
     * write into it. With this overload alone, teamId stays null.
     */
    public static MemberNotifyDialog getInstance() {
        MemberNotifyDialog memberMemberDialog = new MemberNotifyDialog();
        Bundle bundle = new Bundle();
        memberMemberDialog.setArguments(bundle);
        return memberMemberDialog;
    }

    /** The team whose join requests are listed, kept as "teamId" in the arguments. */
    public static MemberNotifyDialog getInstance(String teamId) {
        // Reuses the no-argument factory so the Bundle already exists before putString.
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
        // Back and outside taps do not close the dialog, so the title bar's left text is the only
        // exit.
        this.setCancelable(false);
        teamId = getArguments().getString("teamId");
        initTiTleBar();
        initRecycleView();
        initListener();
        // Runs last because refresh() calls mAdapter.notifyDataSetChanged(), and the adapter only
        // exists after initRecycleView().
        refresh();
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
        // The adapter holds the same list object that onNext appends to and refresh clears, so a
        // notify call is enough to redraw it.
        mAdapter = new MemberAdapter(R.layout.item_member, mList);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Moves to the next page before querying, because queryRequests sends the current
                // pageNum.
                pageNum++;
                queryRequests();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // A click position indexes mList directly, since the adapter was built on that same
            // list.
            MemberBean member = mList.get(position);
            switch (view.getId()) {
                case R.id.iv_selected:
                    // Ticking only flips the row's flag. Nothing is sent until a batch button is
                    // pressed.
                    member.setSelected(!member.isSelected());
                    mAdapter.notifyItemChanged(position);
                    break;
                case R.id.iv_agree_one:
                    // A single decision still goes out as a one-element array, the same shape the
                    // batch buttons send.
                    modifyMemberState(new String[]{member.getUserId()}, "pass");
                    break;
                case R.id.iv_refuse_one:
                    modifyMemberState(new String[]{member.getUserId()}, "refuse");
                    break;
            }
        });

        mAgree.setOnClickListener(view -> {
            // Sends every ticked row. With nothing ticked, an empty array is sent.
            modifyMemberState(selectedUserIds(), "pass");
        });
        mRefuse.setOnClickListener(view -> {
            modifyMemberState(selectedUserIds(), "refuse");
        });
    }

    /**
     * Collects ids in list order. For rows A (ticked), B and C (ticked), the result is A's id
     * followed by C's id.
     */
    private String[] selectedUserIds() {
        List<String> userIds = new ArrayList<>();
        for (MemberBean member : mList) {
            if (member.isSelected()) {
                userIds.add(member.getUserId());
            }
        }
        return userIds.toArray(new String[0]);
    }

    private void refresh() {
        // Resets to page 1 and drops all rows, including any ticks, so the reply starts a new list
        // instead of being appended to the old one.
        pageNum = 1;
        mList.clear();
        mAdapter.notifyDataSetChanged();
        queryRequests();
    }

    //分页查询入队申请
    private void queryRequests() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("auditStatus", "wait");
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("teamId", teamId);
        // The tag "queryTeamMember" comes back as the response's api name and selects the matching
        // case in onNext.
        ApiMethod.queryTeamMember(this, params, "queryTeamMember");
    }

    //同意（pass）或拒绝（refuse）这些用户的申请
    private void modifyMemberState(String[] userIds, String auditStatus) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("teamId", teamId);
        params.put("teamUserIds", userIds);
        params.put("auditStatus", auditStatus);
        // Answers arrive in onNext under the tag "modifyMemberState".
        ApiMethod.modifyMemberState(this, params, "modifyMemberState");
    }

    @Override
    public void onNext(BaseResponse response) {
        // A response may arrive after the dialog was closed.
        if (!isAdded()) {
            return;
        }
        // Both indicators are stopped because it is not known here whether a pull-to-refresh or a
        // load-more triggered the reply.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        // The data object is turned back into JSON text so it can be parsed into the expected
        // type.
        String data = GsonUtils.toJson(response.getData());
        switch (response.getApiName()) {
            case "queryTeamMember":
                BasePageBean page = JSONParseUtils.parse(data, BasePageBean.class);
                JsonArray rows = page.getList();
                // Rows are appended, not replaced, so pages 1, 2 and so on build up until refresh
                // clears the list.
                for (int i = 0; i < rows.size(); i++) {
                    mList.add(JSONParseUtils.parse(rows.get(i).toString(), MemberBean.class));
                }
                if (!page.isHasNextPage()) {
                    // When the server reports no next page, the third argument marks load-more as
                    // having no more data.
                    mRefreshLayout.finishLoadMore(100, true, true);
                }
                mAdapter.setNewData(mList);
                break;
            case "modifyMemberState":
                // Reads the number of requests handled from the "count" field and posts it to
                // EventBus subscribers. The list is then reloaded from page 1 so it matches the
                // server after the change.
                int count = JSONParseUtils.parse(data, JsonObject.class).get("count").getAsInt();
                EventBus.getDefault().post(new MemberNotifyEvent(count));
                refresh();
                break;
        }
    }

    // Errors go to the host screen, which shows them as it does for its own requests; one that
    // comes after the dialog closed is dropped.
    @Override
    public void onBizError(BaseResponse response) {
        // The host activity must implement IBaseApi, or this cast throws ClassCastException.
        if (isAdded()) ((IBaseApi) getActivity()).onBizError(response);
    }

    @Override
    public void onNetError(String errorMessage) {
        if (isAdded()) ((IBaseApi) getActivity()).onNetError(errorMessage);
    }

    @Override
    public void onSessionOutOfDate() {
        if (isAdded()) ((IBaseApi) getActivity()).onSessionOutOfDate();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Sizes the dialog to 80% of the screen width. A 1080-pixel-wide screen gives 864
            // pixels, and the height follows the content.
            int width = (int) (metrics.widthPixels * 0.8);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Clears the window's default background so only the layout's own drawing shows.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }
}
