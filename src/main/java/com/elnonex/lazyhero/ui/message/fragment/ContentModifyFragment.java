/*
 * Shows a paged list of content-update messages in a pull-to-refresh list, with an empty-state
 * layout when nothing has loaded. initViews resets paging, builds the adapter over mList, wires
 * refresh and load-more, then requests the first page. onNext appends each parsed page to mList
 * and hands the list back to the adapter. The page counter is shared: refresh sets it to 1 and
 * clears the list, load-more increments it, and reqSystemMsgInfo reads it.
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
import com.elnonex.lazyhero.ui.message.adapter.ContentModifyAdapter;
import com.elnonex.lazyhero.ui.message.bean.ContentModifyBean;
import com.elnonex.lazyhero.utils.json.JSONParseUtils;
import com.google.gson.JsonArray;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContentModifyFragment extends BaseFragment {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rl_empty)
    RelativeLayout mLayoutEmpty;
    /**
     * The adapter is built over this same list. Responses append to it rather than replace it, so
     * pages accumulate until resetData clears it.
     */
    private List<ContentModifyBean> mList = new ArrayList<>();
    private ContentModifyAdapter mAdapter;

    public static ContentModifyFragment newInstance() {
        return new ContentModifyFragment();
    }

    @Override
    public void initTopBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Runs before initRecycleView, so mAdapter is still null here, which resetData allows for.
        resetData();
        initRecycleView();
        initListener();
        reqSystemMsgInfo();
    }

    private void initListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: after page 1 loads, load-more sets page to 2, and the items returned
                // for pageNum 2 are appended after the first page's.
                page++;
                reqSystemMsgInfo();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing first keeps the refreshed first page from being appended after stale
                // items.
                resetData();
                reqSystemMsgInfo();
            }
        });
    }

    private void initRecycleView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new ContentModifyAdapter(R.layout.item_content_modify, mList);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * The adapter is notified only if it exists, because the first call comes before
     * initRecycleView creates it.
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
            // Matches the tag passed in reqSystemMsgInfo; responses with any other api name are
            // ignored.
            case "contentModifyList": {
                BasePageBean basePageBean = JSONParseUtils.parse(data, BasePageBean.class);
                JsonArray beanList = basePageBean.getList();
                // Each array element is parsed on its own and appended, so an empty page adds
                // nothing.
                for (int i = 0; i < beanList.size(); i++) {
                    ContentModifyBean bean = JSONParseUtils.parse(beanList.get(i).toString(), ContentModifyBean.class);
                    mList.add(bean);
                }
                // On the last page, the footer finishes after 1000 ms as successful with no more
                // data, which stops further load-more.
                if (!basePageBean.isHasNextPage()) {
                    mRefreshLayout.finishLoadMore(1000, true, true);
                }

                // Uses the accumulated list, so an empty later page still leaves earlier items
                // showing.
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
        // The tag passed last is the api name that onNext switches on.
        map.put("type", "contentUpdate");
        map.put("pageNum", page);
        map.put("pageSize", pageSize);
        ApiMethod.systemMsgList(this, map, "contentModifyList");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_system_message;
    }

    @Override
    public String getPageName() {
        return "ContentModifyFragment";
    }
}
