/*
 * Shows one page-by-page list of another role's library folders, either knowledge folders or photo
 * albums depending on the type argument, and opens the matching selection screen when a row is
 * tapped. The type and the tip being edited arrive through the arguments set by newInstance;
 * initViews reads them, sends the first request and builds the adapter for that type. Responses
 * come back through onNext, which appends each parsed page to the list held for that type and
 * hands the whole list to the adapter. Pull-to-refresh starts again at page 1, load-more advances
 * the page, and an EventBus event moves the adapter's selected position.
 */
package com.elnonex.lazyhero.ui.tips.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elnonex.baselib.api.bean.BasePageBean;
import com.elnonex.baselib.api.bean.BaseResponse;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.api.ApiMethod;
import com.elnonex.lazyhero.base.BaseFragment;
import com.elnonex.lazyhero.event.ReSelectOtherLibEvent;
import com.elnonex.lazyhero.ui.knowledgeguide.bean.AlbumLibBean;
import com.elnonex.lazyhero.ui.knowledgeguide.bean.KnowledgeLibBean;
import com.elnonex.lazyhero.ui.tips.SelectFromAlbumActivity;
import com.elnonex.lazyhero.ui.tips.SelectFromKnowledgeActivity;
import com.elnonex.lazyhero.ui.tips.adapter.AdapterSelectFromAlbum;
import com.elnonex.lazyhero.ui.tips.adapter.AdapterSelectFromKnowledge;
import com.elnonex.lazyhero.ui.tips.bean.TipsDetailBean;
import com.elnonex.lazyhero.utils.json.JSONParseUtils;
import com.google.gson.JsonArray;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentSelectFromOtherLib extends BaseFragment {
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;

    private AdapterSelectFromAlbum adapterSelectFromAlbum;
    private AdapterSelectFromKnowledge adapterSelectFromKnowledge;
    /**
     * Rows collected so far for the active type; only one of the two lists is ever filled, since
     * type chooses both the request and the parser.
     */
    private ArrayList<AlbumLibBean> albumLibList;
    private ArrayList<KnowledgeLibBean> knowledgeLibList;
    /**
     * 1 selects knowledge folders and 2 selects albums; any other value, including the -1 default
     * when the argument is absent, hides the list and sends no requests.
     */
    private int type;
    private TipsDetailBean tipsDetailBean;

    /**
     * Stores the type and the tip under the keys that initData reads back; the tip goes through
     * putSerializable, so TipsDetailBean must be Serializable.
     */
    public static FragmentSelectFromOtherLib newInstance(int type, TipsDetailBean tipsDetailBean) {
        FragmentSelectFromOtherLib fragment = new FragmentSelectFromOtherLib();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        bundle.putSerializable("TIPSDETAILBEAN", tipsDetailBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_select_from_lib;
    }

    @Override
    protected void recyclerOnDestroy() {
        // Pairs with the register call in initViews so a destroyed fragment stops receiving
        // ReSelectOtherLibEvent.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initTopBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // initData must come first because reqList and initRv both branch on type; the adapters
        // built by initRv are the ones onNext and reSelect later use.
        EventBus.getDefault().register(this);
        initData();
        reqList();
        initRv();
        initListener();
    }

    private void initData() {
        albumLibList = new ArrayList<>();
        knowledgeLibList = new ArrayList<>();
        type = getArguments().getInt("TYPE", -1);
        tipsDetailBean = (TipsDetailBean) getArguments().getSerializable("TIPSDETAILBEAN");
    }

    private void initRv() {
        // Both branches share the row layout and the "other" argument, and take divider margins
        // and paint from the adapter itself.
        if (type == 1) {
            adapterSelectFromKnowledge = new AdapterSelectFromKnowledge(R.layout.item_select_tips_from, knowledgeLibList, "other");
            rv_content.setLayoutManager(new LinearLayoutManager(mContext));
            rv_content.setAdapter(adapterSelectFromKnowledge);
            HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(mContext)
                    .marginProvider(adapterSelectFromKnowledge)
                    .paintProvider(adapterSelectFromKnowledge)
                    .build();
            rv_content.addItemDecoration(divider);
        } else if (type == 2) {
            adapterSelectFromAlbum = new AdapterSelectFromAlbum(R.layout.item_select_tips_from, albumLibList, "other");
            rv_content.setLayoutManager(new LinearLayoutManager(mContext));
            rv_content.setAdapter(adapterSelectFromAlbum);
            HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(mContext)
                    .marginProvider(adapterSelectFromAlbum)
                    .paintProvider(adapterSelectFromAlbum)
                    .build();
            rv_content.addItemDecoration(divider);
        } else {
            rv_content.setVisibility(View.GONE);
        }
    }

    /**
     * Item listeners are attached only to the adapter that initRv created, so for an unknown type
     * only the refresh listener is set.
     */
    private void initListener() {
        if (null != adapterSelectFromAlbum) {
            adapterSelectFromAlbum.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Guards against a click position outside the list currently held, for example
                    // after resetData has swapped in an empty list while the adapter still shows
                    // the old rows.
                    if (albumLibList.size() > position) {
                        AlbumLibBean albumLibBean = albumLibList.get(position);
                        SelectFromAlbumActivity.launch(getActivity(), albumLibBean.getName(), albumLibBean.getId(), tipsDetailBean, "edit", position);
                    }
                }
            });
        }
        if (null != adapterSelectFromKnowledge) {
            adapterSelectFromKnowledge.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (knowledgeLibList.size() > position) {
                        KnowledgeLibBean knowledgeLibBean = knowledgeLibList.get(position);
                        SelectFromKnowledgeActivity.launch(getActivity(), knowledgeLibBean.getName(), knowledgeLibBean.getId(), tipsDetailBean, "edit", position);
                    }
                }
            });
        }
        refreshlayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page and pageSize are not declared here and come from BaseFragment; page is
                // advanced before the request so reqList sends the next page number, and
                // onBizError steps it back on failure.
                page++;
                reqList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshList();
            }
        });
    }

    private void reqList() {
        if (type == 2) {
            reqAlbumList();
        } else if (type == 1) {
            reqKnowledgeList();
        }
    }

    /**
     * Drops the collected rows, returns to page 1 and clears the no-more-data state that a last
     * page may have set.
     */
    private void refreshList() {
        resetData();
        refreshlayout.setNoMoreData(false);
        reqList();
    }

    /**
     * 重置数据
     */
    private void resetData() {
        albumLibList = new ArrayList<>();
        knowledgeLibList = new ArrayList<>();
        page = 1;
    }

    private void reqAlbumList() {
        Map<String, Object> map = new HashMap<>();
        // Album and knowledge requests differ only in the type value, "photo" versus "content";
        // both use the same api name, so onNext picks the parser by the fragment's type rather
        // than by the response.
        map.put("pageNum", page);
        map.put("pageSize", pageSize);
        map.put("type", "photo");
        map.put("roleType", "other");
        ApiMethod.listLibraryFolderByType(this, map, "listLibraryFolderByType");
    }

    private void reqKnowledgeList() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", page);
        map.put("pageSize", pageSize);
        map.put("type", "content");
        map.put("roleType", "other");
        ApiMethod.listLibraryFolderByType(this, map, "listLibraryFolderByType");
    }

    @Override
    public void onNext(BaseResponse bizDataResponse) {
        Logger.d(bizDataResponse);
        // The refresh and load-more indicators are stopped before any parsing, so they end even if
        // parsing the response throws.
        finishRefreshAndLoadMore(refreshlayout);
        hiddenLoadingView();
        String data = GsonUtils.toJson(bizDataResponse.getData());
        switch (bizDataResponse.getApiName()) {
            case "listLibraryFolderByType":
                // The page bean carries the raw list and the has-next flag; each element becomes
                // the row bean of the current type and is appended, so after page 2 the list holds
                // the rows of pages 1 and 2 and the adapter receives that whole list.
                BasePageBean parsePageBean = JSONParseUtils.parse(data, BasePageBean.class);
                JsonArray list = parsePageBean.getList();
                if (type == 2) {
                    for (int i = 0; i < list.size(); i++) {
                        AlbumLibBean albumLibBean = JSONParseUtils.getGson().fromJson(list.get(i), AlbumLibBean.class);
                        albumLibList.add(albumLibBean);
                    }
                    adapterSelectFromAlbum.setNewData(albumLibList);
                } else if (type == 1) {
                    for (int i = 0; i < list.size(); i++) {
                        KnowledgeLibBean knowledgeLibBean = JSONParseUtils.getGson().fromJson(list.get(i), KnowledgeLibBean.class);
                        knowledgeLibList.add(knowledgeLibBean);
                    }
                    adapterSelectFromKnowledge.setNewData(knowledgeLibList);
                }
                // With no next page, load-more is finished after 100 ms as a success with the
                // no-more-data flag set, which stays until refreshList clears it.
                if (!parsePageBean.isHasNextPage()) {
                    refreshlayout.finishLoadMore(100, true, true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBizError(BaseResponse bizDataResponse) {
        super.onBizError(bizDataResponse);
        Logger.d(bizDataResponse);
        // Undoes the increment made in onLoadMore so the same page is asked for again on the next
        // load-more; page 1 is never lowered.
        if (page > 1) {
            page--;
        }
        finishRefreshAndLoadMore(refreshlayout);
        hiddenLoadingView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reSelect(ReSelectOtherLibEvent reSelectOtherLibEvent) {
        // -1 carries no position to apply; otherwise the album adapter is used when it exists and
        // the knowledge adapter in every other case.
        if (reSelectOtherLibEvent.getPos() == -1) {
            return;
        }
        if (null != adapterSelectFromAlbum) {
            adapterSelectFromAlbum.setPosition(reSelectOtherLibEvent.getPos());
        } else {
            adapterSelectFromKnowledge.setPosition(reSelectOtherLibEvent.getPos());
        }
    }

    @Override
    public String getPageName() {
        return "FragmentSelectFromOtherLib";
    }
}
