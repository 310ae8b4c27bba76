/*
 * Lists system messages page by page in a pull-to-refresh list, and swaps in an empty-state layout
 * when no message has loaded. Setup clears paging, attaches the adapter to mList, registers
 * refresh and load-more, and fetches page 1. Responses come back to onNext, which adds the page's
 * beans to mList and resubmits the list. Refresh rewinds the inherited page counter to 1 and
 * load-more advances it; both then call reqSystemMsgInfo, which sends the current value.
 */
package com.elnonex.lazyhero.ui.message.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.elnonex.baselib.api.bean.BasePageBean;
import com.elnonex.baselib.api.bean.BaseResponse;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.api.ApiMethod;
import com.elnonex.lazyhero.base.BaseFragment;
import com.elnonex.lazyhero.ui.message.adapter.SystemMessageAdapter;
import com.elnonex.lazyhero.ui.message.bean.SystemMessageBean;
import com.elnonex.lazyhero.utils.json.JSONParseUtils;
import com.google.gson.JsonArray;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SystemMessageFragment extends BaseFragment {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rl_empty)
    RelativeLayout mLayoutEmpty;
    /**
     * Shared with the adapter from creation. Each response adds to it, so it holds every page
     * loaded since the last reset.
     */
    private List<SystemMessageBean> mList = new ArrayList<>();
    private SystemMessageAdapter mAdapter;

    public static SystemMessageFragment newInstance() {
        return new SystemMessageFragment();
    }

    @Override
    public void initTopBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // mAdapter does not exist yet at this point; resetData checks for that.
        resetData();
        initRecycleView();
        initListener();
        reqSystemMsgInfo();
    }

    private void initListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with pages 1 and 2 shown, this makes page 3, and its messages land
                // after the existing twenty items when pageSize is 10.
                page++;
                reqSystemMsgInfo();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The list is emptied before the fetch, so page 1 replaces the old items instead
                // of duplicating them.
                resetData();
                reqSystemMsgInfo();
            }
        });
    }

    private void initRecycleView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new SystemMessageAdapter(R.layout.item_system_message, mList);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * The null check matters because initViews calls this before the adapter is created.
     */
    public void resetData() {
        page = 1;
        mList.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void recyclerOnDestroy() {

    }

    @Override
    public void onNext(BaseResponse baseResponse) {
        finishRefreshAndLoadMore(mRefreshLayout);
        Logger.d(baseResponse);
        String data = GsonUtils.toJson(baseResponse.getData());
        String apiName = baseResponse.getApiName();
        switch (apiName) {
            // Handles only the tag reqSystemMsgInfo sends; other api names fall to the default
            // case.
            case "systemMessageList": {
                BasePageBean basePageBean = JSONParseUtils.parse(data, BasePageBean.class);
                JsonArray beanList = basePageBean.getList();
                // Every element is parsed separately into a SystemMessageBean and appended; a
                // zero-length array leaves the list unchanged.
                for (int i = 0; i < beanList.size(); i++) {
                    SystemMessageBean bean = JSONParseUtils.parse(beanList.get(i).toString(), SystemMessageBean.class);
                    mList.add(bean);
                }
                // When the server reports no next page, load-more is closed as successful with no
                // more data, after a 1000 ms delay.
                if (!basePageBean.isHasNextPage()) {
                    mRefreshLayout.finishLoadMore(1000, true, true);
                }
                // Visibility follows the whole accumulated list, not the latest page.
                if (mList.size() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mLayoutEmpty.setVisibility(View.GONE);
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                    mLayoutEmpty.setVisibility(View.VISIBLE);
                }

                mAdapter.setNewData(mList);
            }
            default:
                break;
        }
    }

    @Override
    public void onBizError(BaseResponse baseResponse) {
        super.onBizError(baseResponse);
        ToastUtils.showShort(baseResponse.getMessage());
    }

    private void reqSystemMsgInfo() {
        HashMap<String, Object> map = new HashMap<>();
        // Asks for system-type messages; the last argument tags the response for onNext.
        map.put("type", "system");
        map.put("pageNum", page);
        map.put("pageSize", pageSize);
        ApiMethod.systemMsgList(this, map, "systemMessageList");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_system_message;
    }

    @Override
    public String getPageName() {
        return "SystemMessageFragment";
    }
}
