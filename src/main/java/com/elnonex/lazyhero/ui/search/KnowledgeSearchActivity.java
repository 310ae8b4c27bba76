/*
 * Searches knowledge items by keyword and shows them in a paged list with an empty state. Typing
 * shows or hides the delete icon, and an editor action starts a search. startSearch resets paging
 * and the list, stores the keyword, and sends page 1. Load-more requests later pages with the
 * stored keyword. onNext appends results and re-submits the list, and onBizError rolls the page
 * back. The list field is swapped for a new one on each search or clear, and the adapter is
 * pointed at it again when it is replaced.
 */
package com.elnonex.lazyhero.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elnonex.baselib.api.bean.BasePageBean;
import com.elnonex.baselib.api.bean.BaseResponse;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.api.ApiMethod;
import com.elnonex.lazyhero.base.BaseActivity;
import com.elnonex.lazyhero.ui.knowledge.KnowledgeDetailActivity;
import com.elnonex.lazyhero.ui.knowledge.adapter.AdapterKnowledgeLibDetail;
import com.elnonex.lazyhero.ui.knowledge.bean.KnowledgeItemBean;
import com.elnonex.lazyhero.utils.json.JSONParseUtils;
import com.elnonex.lazyhero.widget.emptyView.CommonEmptyView;
import com.google.gson.JsonArray;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KnowledgeSearchActivity extends BaseActivity {

    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.iv_del)
    ImageView iv_del;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.layout_empty)
    CommonEmptyView layout_empty;

    private List<KnowledgeItemBean> list;
    private AdapterKnowledgeLibDetail adapterKnowledgeLibDetail;
    /**
     * Kept so that load-more repeats the last submitted keyword, even if the text box has changed
     * since.
     */
    private String searchWords;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, KnowledgeSearchActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_knowledge_search;
    }

    @Override
    public void initTopBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initRv();
        // Load-more stays off until a response brings at least one item, so an empty screen cannot
        // page.
        refreshlayout.setEnableLoadMore(false);
        initListener();

    }

    private void initRv() {
        list = new ArrayList<>();
        rv_content.setLayoutManager(new LinearLayoutManager(this));
        adapterKnowledgeLibDetail = new AdapterKnowledgeLibDetail(R.layout.item_knowledge, list, 0);
        rv_content.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .marginProvider(adapterKnowledgeLibDetail)
                .paintProvider(adapterKnowledgeLibDetail)
                .build());
        rv_content.setAdapter(adapterKnowledgeLibDetail);
    }

    private void initListener() {
        refreshlayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                reqSearchContent(searchWords);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the text by any means also clears the results, not just the delete
                // icon.
                if (s.toString().length() > 0) {
                    iv_del.setVisibility(View.VISIBLE);
                } else {
                    clearSearchResult();
                    iv_del.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        iv_del.setOnClickListener(v -> {
            // Emptying the text also fires onTextChanged, which clears the results, so the clear
            // runs twice here.
            et_search.setText("");
            clearSearchResult();
        });
        tv_cancel.setOnClickListener(new CancelClickListener(this));
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Every editor action triggers a search, whatever the action id. Returning true
                // consumes the event.
                startSearch(et_search.getText().toString());
                return true;
            }
        });

        adapterKnowledgeLibDetail.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The bounds check guards against a click landing after startSearch has swapped in
                // a new empty list but before the adapter has received it.
                if (list.size() > position) {
                    KnowledgeItemBean bean = list.get(position);
                    KnowledgeDetailActivity.launch(KnowledgeSearchActivity.this, bean.getId(), bean.getFolderId());
                }
            }
        });
    }

    private void clearSearchResult() {
        // A new list is made and handed to the adapter, so items later appended go to the list the
        // adapter shows.
        list = new ArrayList<>();
        rv_content.setVisibility(View.GONE);
        adapterKnowledgeLibDetail.setNewData(list);
    }

    @Override
    protected void recyclerOnDestroy() {

    }

    public void startSearch(String applyWords) {
        // Blank input shows a toast and leaves the current results and paging untouched.
        if (TextUtils.isEmpty(applyWords)) {
            ToastUtils.showShort("请输入要搜索的内容");
            return;
        }
        KeyboardUtils.hideSoftInput(et_search);

        list = new ArrayList<>();
        page = 1;
        // Resets the no-more-data state left by an earlier search that reached its last page, so
        // this search can page again.
        refreshlayout.setNoMoreData(false);
        searchWords = applyWords;
        reqSearchContent(applyWords);
    }

    private void reqSearchContent(String applyWords) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("keyword", applyWords);
        // A new search asks for page 1; load more for the next page, appended to the list.
        map.put("pageNum", page);
        map.put("pageSize", pageSize);
        ApiMethod.listContentsByKeyword(this, map, "listContentsByKeyword");
    }

    @Override
    public void onNext(BaseResponse baseResponse) {
        Logger.d(baseResponse);
        hiddenLoadingView();

        String data = GsonUtils.toJson(baseResponse.getData());
        String apiName = baseResponse.getApiName();
        switch (apiName) {
            case "listContentsByKeyword":
                BasePageBean basePageBean = JSONParseUtils.parse(data, BasePageBean.class);
                JsonArray beanList = basePageBean.getList();
                for (int i = 0; i < beanList.size(); i++) {
                    KnowledgeItemBean bean = JSONParseUtils.getGson().fromJson(beanList.get(i), KnowledgeItemBean.class);
                    list.add(bean);
                }
                // Ends the load-more spinner first. On the last page, the second call then marks
                // no more data after a 100 ms delay.
                refreshlayout.finishLoadMore();
                if (!basePageBean.isHasNextPage()) {
                    refreshlayout.finishLoadMore(100, true, true);
                }
                // Only a non-empty result enables load-more. An empty first page keeps it
                // disabled.
                if (list.size() != 0) {
                    //加载更多
                    refreshlayout.setEnableLoadMore(true);
                    //显示recyclerview
                    rv_content.setVisibility(View.VISIBLE);
                }

                // Re-submits the field each time, because startSearch and clearSearchResult may
                // have replaced it since the adapter last saw it.
                adapterKnowledgeLibDetail.setNewData(list);

                setEmptyView(list.size());
                break;
            default:
                break;
        }
    }

    @Override
    public void onBizError(BaseResponse baseResponse) {
        Logger.d(baseResponse);
        ToastUtils.showShort(baseResponse.getMessage());
        hiddenLoadingView();
        // Stops the load-more spinner so the footer does not stay loading after an error.
        refreshlayout.finishLoadMore();
        // A failed page is requested again on the next load-more.
        if (page > 1) {
            page--;
        }
    }

    //设置空布局
    private void setEmptyView(int size) {
        // Example: a search returning zero items shows the empty view and hides the list. Any
        // count of one or more does the opposite.
        if (size == 0) {
            layout_empty.setVisibility(View.VISIBLE);
            rv_content.setVisibility(View.GONE);
        } else {
            layout_empty.setVisibility(View.GONE);
            rv_content.setVisibility(View.VISIBLE);
        }
    }
}
