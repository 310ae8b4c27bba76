/*
 * Shows the knowledge items of one library in a paged, pull-to-refresh list and lets permitted
 * users add items or manage collaborators. The library bean arrives in the fragment arguments;
 * initViews reads it, requests the first page, then builds the list, the button visibility and the
 * listeners. Every response comes back through onNext or onBizError, keyed by API name, and either
 * appends a page to the shared list or applies a rename. Both button clicks pass through the
 * double-click aspect by way of the closure classes, which call the static around-body methods.
 * The EventBus refresh event and pull-to-refresh both restart from page 1.
 */
package com.elnonex.lazyhero.ui.knowledge.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elnonex.baselib.api.bean.BasePageBean;
import com.elnonex.baselib.api.bean.BaseResponse;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.api.ApiMethod;
import com.elnonex.lazyhero.base.BaseActivity;
import com.elnonex.lazyhero.base.BaseFragment;
import com.elnonex.lazyhero.config.ConfigInfoManager;
import com.elnonex.lazyhero.event.RefreshKnowledgeGuideEvent;
import com.elnonex.lazyhero.event.RefreshKnowledgeLibDetailEvent;
import com.elnonex.lazyhero.ui.album.dialog.ChangeLibNameDialog;
import com.elnonex.lazyhero.ui.collaborator.CollaboratorActivity;
import com.elnonex.lazyhero.ui.knowledge.AddOrEditKnowledgeDetailActivity;
import com.elnonex.lazyhero.ui.knowledge.KnowledgeDetailActivity;
import com.elnonex.lazyhero.ui.knowledge.KnowledgeLibDetailActivity;
import com.elnonex.lazyhero.ui.knowledge.adapter.AdapterKnowledgeLibDetail;
import com.elnonex.lazyhero.ui.knowledge.bean.KnowledgeItemBean;
import com.elnonex.lazyhero.ui.knowledgeguide.bean.KnowledgeLibBean;
import com.elnonex.lazyhero.utils.BizUtils;
import com.elnonex.lazyhero.utils.json.JSONParseUtils;
import com.elnonex.lazyhero.widget.emptyView.CommonEmptyView;
import com.google.gson.JsonArray;
import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 知识库详情
 */
public class FragmentKnowledgeLibDetail extends BaseFragment {

    @BindView(R.id.rv_content)
    RecyclerView rv_content;

    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;

    @BindView(R.id.layout_root)
    RelativeLayout layout_root;

    @BindView(R.id.layout_add_knowledge)
    LinearLayout layout_add_knowledge;

    @BindView(R.id.iv_manager_member)
    ImageView iv_manager_member;

    /**
     * Backing list for the adapter. Pages are appended to it, and refreshList replaces it with a
     * new list, which reaches the adapter only on the next setNewData.
     */
    List<KnowledgeItemBean> list;

    @BindView(R.id.layout_empty)
    CommonEmptyView layout_empty;

    private AdapterKnowledgeLibDetail adapterKnowledgeLibDetail;
    KnowledgeLibBean knowledgeLibBean;

    /**
     * Items requested per page; the same count, 100, is the add-knowledge limit checked against
     * the loaded list.
     */
    private int pageSize = 100;

    private ChangeLibNameDialog changeLibNameDialog;

    /**
     * Holds the name entered in the rename dialog until updateFolderInfo succeeds and onNext
     * applies it.
     */
    private String tempTitle;

    /**
     * Stores the library bean under the KNOWLEDGELIBBEAN key; initData reads it back with the same
     * key, so the two must match.
     */
    public static FragmentKnowledgeLibDetail newInstance(KnowledgeLibBean knowledgeLibBean) {
        FragmentKnowledgeLibDetail fragmentKnowledgeItem = new FragmentKnowledgeLibDetail();
        Bundle args = new Bundle();
        args.putSerializable("KNOWLEDGELIBBEAN", knowledgeLibBean);
        fragmentKnowledgeItem.setArguments(args);
        return fragmentKnowledgeItem;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_knowledge_item_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Registered here and unregistered in onDetach; refreshLibDetail needs this registration
        // to receive events.
        EventBus.getDefault().register(this);
        // initData has to run first: the request below needs knowledgeLibBean, and initRv hands
        // list to the adapter.
        initData();
        reqContentList(knowledgeLibBean.getId());
        initRv();
        initStatus();
        initListener();
    }

    private void initData() {
        list = new ArrayList<>();
        knowledgeLibBean = (KnowledgeLibBean) getArguments().getSerializable("KNOWLEDGELIBBEAN");
    }

    /**
     * Owners see both the add button and the member button. Non-owners never see the member button
     * and see the add button only when they are editors.
     */
    private void initStatus() {
        if (ConfigInfoManager.getInstance().isUserOwner()) {
            iv_manager_member.setVisibility(View.VISIBLE);
            layout_add_knowledge.setVisibility(View.VISIBLE);
        } else {
            if (BizUtils.isCurrentUserEditor()) {
                layout_add_knowledge.setVisibility(View.VISIBLE);
            } else {
                layout_add_knowledge.setVisibility(View.GONE);
            }
            iv_manager_member.setVisibility(View.GONE);
        }
    }

    @Override
    public void initTopBar() {

    }

    private void initRv() {
        rv_content.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter shares the fragment's list instance; the divider decoration also takes its
        // margins and paint from the adapter.
        adapterKnowledgeLibDetail = new AdapterKnowledgeLibDetail(R.layout.item_knowledge, list);
        rv_content.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).marginProvider(adapterKnowledgeLibDetail).paintProvider(adapterKnowledgeLibDetail).build());
        rv_content.setAdapter(adapterKnowledgeLibDetail);
    }

    private void initListener() {
        layout_add_knowledge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Route the click through the double-click guard aspect
                try {
                    // The join point uses the static part built in initClickPoints, with the
                    // listener as this and as target and the view as its argument.
                    JoinPoint joinPoint = Factory.makeJP(addKnowledgeClickPoint, this, this, v);
                    AspectDoubleClick aspect = AspectDoubleClick.aspectOf();
                    Object[] args = {FragmentKnowledgeLibDetail.this, v, joinPoint};
                    aspect.onClickListener(new AddKnowledgeClickClosure(args).linkClosureAndJoinPoint(69648));
                } catch (Throwable throwable) {
                    // Checked throwables from the aspect leave onClick unchanged through
                    // sneakyThrow, because onClick cannot declare them.
                    throw sneakyThrow(throwable);
                }
            }
        });
        adapterKnowledgeLibDetail.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A click at position 5 when list holds 5 items returns here, since valid
                // positions are 0 to 4. This can happen while the adapter still shows an older
                // list after refreshList.
                if (list.size() <= position) {
                    return;
                }
                if (getActivity() != null) {
                    KnowledgeDetailActivity.launch(getActivity(), list.get(position).getId(), knowledgeLibBean.getId());
                }
            }
        });
        refreshlayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances page before requesting, so the response is appended after the pages
                // already in list.
                page++;
                reqContentList(knowledgeLibBean.getId());
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshList();
            }
        });
        iv_manager_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Route the click through the double-click guard aspect
                try {
                    JoinPoint joinPoint = Factory.makeJP(managerClickPoint, this, this, v);
                    AspectDoubleClick aspect = AspectDoubleClick.aspectOf();
                    Object[] args = {FragmentKnowledgeLibDetail.this, v, joinPoint};
                    aspect.onClickListener(new ManagerClickClosure(args).linkClosureAndJoinPoint(69648));
                } catch (Throwable throwable) {
                    throw sneakyThrow(throwable);
                }
            }
        });
    }

    /**
     * Public entry point for renaming the library. It opens a dialog prefilled with title; on
     * confirm the name is kept in tempTitle and sent together with the library's other fields. The
     * dialog closes without waiting for the response.
     */
    public void changeLibName(String title) {
        changeLibNameDialog = ChangeLibNameDialog.getInstance(1);
        changeLibNameDialog.setOnChangeNameListener(new ChangeLibNameDialog.OnChangeNameListener() {
            @Override
            public void onChangeName(String name) {
                tempTitle = name;
                reqUpdateFolder(name);
                changeLibNameDialog.dismiss();
            }

            @Override
            public void onCancel() {
                changeLibNameDialog.dismiss();
            }
        });
        changeLibNameDialog.setTitle(title);
        changeLibNameDialog.show(getChildFragmentManager(), "changeLibNameDialog");
    }

    /**
     * Sends the current page and pageSize; onNext matches the response by the tag
     * listContentByFolderId.
     */
    private void reqContentList(String folderId) {
        HashMap map = new HashMap();
        map.put("folderId", folderId);
        map.put("pageNum", page);
        map.put("pageSize", pageSize);
        ApiMethod.listContentByFolderId(this, map, "listContentByFolderId");
    }

    /**
     * The update sends every library field, copying cover, id, description and type unchanged, so
     * only the name differs.
     */
    private void reqUpdateFolder(String name) {
        HashMap<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("cover", knowledgeLibBean.getCover());
        params.put("id", knowledgeLibBean.getId());
        params.put("description", knowledgeLibBean.getDesc());
        params.put("type", knowledgeLibBean.getType());
        ApiMethod.updateFolderInfo(this, params, "updateFolderInfo");
    }

    @Override
    public void onNext(BaseResponse baseResponse) {
        // The loading and refresh indicators end before parsing, whichever API answered.
        Logger.d(baseResponse);
        finishRefreshAndLoadMore(refreshlayout);
        hiddenLoadingView();
        // The data is serialized back to JSON so each case can parse it into its own type.
        String data = GsonUtils.toJson(baseResponse.getData());
        String apiName = baseResponse.getApiName();
        BasePageBean basePageBean = null;
        switch (apiName) {
            case "listContentByFolderId":
                basePageBean = JSONParseUtils.parse(data, BasePageBean.class);
                JsonArray jsonArray = basePageBean.getList();
                // Each element is parsed on its own and appended, so load-more pages accumulate;
                // for example, two full pages leave 200 items in list.
                for (int i = 0; i < jsonArray.size(); i++) {
                    KnowledgeItemBean knowledgeItemBean = JSONParseUtils.getGson().fromJson(jsonArray.get(i), KnowledgeItemBean.class);
                    list.add(knowledgeItemBean);
                }
                // When the server reports no next page, load-more finishes after 100 ms and is
                // marked as having no more data.
                if (!basePageBean.isHasNextPage()) {
                    refreshlayout.finishLoadMore(100, true, true);
                }
                if (list.size() != 0) {
                    rv_content.setVisibility(View.VISIBLE);
                }
                // setNewData receives the same list each time, which also re-attaches it after
                // refreshList has replaced it.
                adapterKnowledgeLibDetail.setNewData(list);
                setEmptyView(list.size());
                break;
            case "updateFolderInfo":
                // The host activity's title and the cached bean take the new name, and then the
                // library guide is told to refresh through EventBus.
                if (getActivity() != null) {
                    ((KnowledgeLibDetailActivity) getActivity()).changeTitle(tempTitle);
                }
                knowledgeLibBean.setName(tempTitle);
                EventBus.getDefault().post(new RefreshKnowledgeGuideEvent());
                break;
        }
    }

    @Override
    public void onBizError(BaseResponse baseResponse) {
        super.onBizError(baseResponse);
        // A failed page is requested again on the next load-more.
        if ("listContentByFolderId".equals(baseResponse.getApiName()) && page > 1) {
            // The check on page > 1 keeps the first page at 1; for example, a failure on page 1
            // leaves page unchanged.
            page--;
        }
        finishRefreshAndLoadMore(refreshlayout);
        Logger.d(baseResponse);
        hiddenLoadingView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Starts a new list instead of clearing the old one, so the adapter keeps its previous data
     * until the next setNewData.
     */
    private void resetData() {
        list = new ArrayList<>();
        page = 1;
    }

    private void refreshList() {
        resetData();
        // Clears the no-more-data state set by a final page, so load-more works again after a
        // refresh.
        refreshlayout.setNoMoreData(false);
        reqContentList(knowledgeLibBean.getId());
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLibDetail(RefreshKnowledgeLibDetailEvent refreshKnowledgeLibDetailEvent) {
        refreshList();
    }

    private void setEmptyView(int size) {
        if (size == 0) {
            layout_empty.setVisibility(View.VISIBLE);
            rv_content.setVisibility(View.GONE);
        } else {
            layout_empty.setVisibility(View.GONE);
            rv_content.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getPageName() {
        return "FragmentKnowledgeLibDetail";
    }

    @Override
    protected void recyclerOnDestroy() {

    }

    /**
     * Body of the add click. With 100 or more loaded items it shows a toast and stops: 100 items
     * blocks, while 99 opens the editor for this library.
     */
    static final void addKnowledgeAroundBody(FragmentKnowledgeLibDetail fragmentKnowledgeLibDetail, View v, JoinPoint joinPoint) {
        if (fragmentKnowledgeLibDetail.list.size() >= 100) {
            ToastUtils.showShort("每个用户最多可创建100条知识");
            return;
        }
        if (fragmentKnowledgeLibDetail.getActivity() != null) {
            AddOrEditKnowledgeDetailActivity.launch(fragmentKnowledgeLibDetail.getActivity(), fragmentKnowledgeLibDetail.knowledgeLibBean.getId());
        }

    }

    /**
     * Body of the member click: opens the collaborator screen with the library's name and id; the
     * host activity is cast to BaseActivity.
     */
    static final void managerAroundBody(FragmentKnowledgeLibDetail fragmentKnowledgeLibDetail, View v, JoinPoint joinPoint) {
        if (fragmentKnowledgeLibDetail.getActivity() != null) {
            CollaboratorActivity.launch((BaseActivity) fragmentKnowledgeLibDetail.getActivity(), fragmentKnowledgeLibDetail.knowledgeLibBean.getName(), fragmentKnowledgeLibDetail.knowledgeLibBean.getId());
        }
    }

    /**
     * Rethrows any throwable unchanged, without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * Static join point parts, filled once by the static initializer before any listener can use
     * them.
     */
    private static JoinPoint.StaticPart addKnowledgeClickPoint = null;
    private static JoinPoint.StaticPart managerClickPoint = null;

    /**
     * Builds the AspectJ join point metadata for the click listeners.
     */
    private static void initClickPoints() {
        Factory factory = new Factory("FragmentKnowledgeLibDetail.java", FragmentKnowledgeLibDetail.class);
        // The signatures point at the first and fourth anonymous classes in this class, the add
        // and member listeners. Adding or reordering anonymous classes above them changes which
        // names match.
        addKnowledgeClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elnonex.lazyhero.ui.knowledge.fragment.FragmentKnowledgeLibDetail$1", "android.view.View", "v", "", "void"), 153);
        managerClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elnonex.lazyhero.ui.knowledge.fragment.FragmentKnowledgeLibDetail$4", "android.view.View", "v", "", "void"), 189);
    }

    static {
        initClickPoints();
    }
}
