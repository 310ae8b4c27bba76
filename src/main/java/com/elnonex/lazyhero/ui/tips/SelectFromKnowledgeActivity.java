/*
 * Lists the knowledge items of one folder page by page. When an item is tapped, it asks the server
 * to attach that item as content to the tips record passed in, then closes. launch packs the
 * folder, title, role type, tips record and position into the intent. initViews reads them back,
 * sends the first page request and wires up the list and listeners. Both requests come back
 * through onNext and onBizError, which tell them apart by the api name string given with each
 * request. The adapter, the item click handler and the page loader share list, and the inherited
 * page counter decides which page is requested.
 */
package com.elnonex.lazyhero.ui.tips;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elnonex.baselib.api.bean.BasePageBean;
import com.elnonex.baselib.api.bean.BaseResponse;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.api.ApiMethod;
import com.elnonex.lazyhero.base.BaseActivity;
import com.elnonex.lazyhero.event.BindKnowledgeEvent;
import com.elnonex.lazyhero.event.BindKnowledgeFinishEvent;
import com.elnonex.lazyhero.event.ReSelectMyLibEvent;
import com.elnonex.lazyhero.event.ReSelectOtherLibEvent;
import com.elnonex.lazyhero.ui.knowledge.adapter.AdapterKnowledgeLibDetail;
import com.elnonex.lazyhero.ui.knowledge.bean.KnowledgeItemBean;
import com.elnonex.lazyhero.ui.tips.bean.TipsDetailBean;
import com.elnonex.lazyhero.utils.json.JSONParseUtils;
import com.google.gson.JsonArray;
import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

public class SelectFromKnowledgeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static join point describing the execution of onClick; ajc$preClinit builds it once when the
     * class loads, and onClick combines it with each click's view.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_arrow)
    ImageView iv_arrow;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    /**
     * Folder whose contents are listed; sent as folderId with every page request.
     */
    private String folderId;
    private String name;

    /**
     * Items loaded so far across pages; refresh replaces it with a new empty list, and onNext
     * hands it to the adapter again.
     */
    private List<KnowledgeItemBean> list;
    private AdapterKnowledgeLibDetail adapterKnowledgeLibDetail;
    /**
     * Position carried back in the reselect events; -1 when the launcher gave none.
     */
    private int pos;
    /**
     * Tips record the chosen item is attached to; its id, time and showTime go into the update
     * request.
     */
    private TipsDetailBean tipsDetailBean;
    /**
     * Compared with "owner" to pick which reselect event the title or arrow posts.
     */
    private String curRoleType;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("SelectFromKnowledgeActivity.java", SelectFromKnowledgeActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elnonex.lazyhero.ui.tips.SelectFromKnowledgeActivity",
                        "android.view.View", "v", "", "void"), 229);
    }

    /**
     * The keys here must match those read in initData; the tips record is read back with
     * getSerializableExtra, so it travels as a Serializable extra.
     */
    public static void launch(Activity activity, String name, String folderId, TipsDetailBean tipsDetailBean, String curRoleType, int pos) {
        Intent intent = new Intent(activity, SelectFromKnowledgeActivity.class);
        intent.putExtra("folderId", folderId);
        intent.putExtra("name", name);
        intent.putExtra("TYPE", curRoleType);
        intent.putExtra("TIPSDETAILBEAN", tipsDetailBean);
        intent.putExtra("POSITION", pos);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_from_knowledge;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initData();
        // The first page is requested before initRv creates the adapter; onNext uses the adapter,
        // so this relies on the reply arriving after initViews has returned.
        reqContentList(folderId);
        bindView();
        initRv();
        initListener();
    }

    @Override
    public void initTopBar() {

    }

    private void initData() {
        folderId = getIntent().getStringExtra("folderId");
        name = getIntent().getStringExtra("name");
        pos = getIntent().getIntExtra("POSITION", -1);
        curRoleType = getIntent().getStringExtra("TYPE");
        tipsDetailBean = (TipsDetailBean) getIntent().getSerializableExtra("TIPSDETAILBEAN");
        list = new ArrayList<>();
    }

    private void bindView() {
        tv_title.setText(name);
        iv_arrow.setVisibility(View.VISIBLE);
    }

    private void initRv() {
        rv_content.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the same list object that onNext appends to, until a refresh swaps in a
        // new list.
        adapterKnowledgeLibDetail = new AdapterKnowledgeLibDetail(R.layout.item_knowledge, list);
        rv_content.setAdapter(adapterKnowledgeLibDetail);
        adapterKnowledgeLibDetail.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores taps past the end of list, which can happen after a refresh has replaced
                // list with an empty one while the adapter still shows the old rows.
                if (list.size() <= position) {
                    return;
                }
                KnowledgeItemBean item = list.get(position);
                // The update is sent at once with no confirm step; the screen closes when its
                // reply reaches onNext.
                reqUpdateTemplateInfo(item.getId(), "content");
            }
        });
    }

    private void initListener() {
        refreshlayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is inherited from the base class. It advances before the request, so the
                // response for the next page is appended to list; onBizError takes it back for a
                // failed load.
                page++;
                reqContentList(folderId);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshList();
            }
        });
        tv_title.setOnClickListener(this);
        iv_arrow.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    private void refreshList() {
        // Order matters: page must be back at 1 before reqContentList reads it, and
        // setNoMoreData(false) re-enables load-more after an earlier last page set no more data.
        resetData();
        refreshlayout.setNoMoreData(false);
        reqContentList(folderId);
    }

    private void resetData() {
        // A new list rather than clearing the old one, so the adapter keeps its old rows until
        // onNext calls setNewData with this list.
        list = new ArrayList<>();
        page = 1;
    }


    @Override
    protected void recyclerOnDestroy() {

    }

    private void reqContentList(String folderId) {
        HashMap param = new HashMap();
        param.put("folderId", folderId);
        param.put("pageNum", page);
        param.put("pageSize", pageSize);
        // The tag "listContentByFolderId" comes back as the response's api name and is what onNext
        // and onBizError match on.
        ApiMethod.listContentByFolderId(this, param, "listContentByFolderId");
    }

    /**
     * The only caller passes "content", so contentId is always sent; the tips record's time and
     * showTime are sent back unchanged.
     */
    private void reqUpdateTemplateInfo(String id, String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", tipsDetailBean.getId());
        params.put("type", type);
        if ("content".equals(type))
            params.put("contentId", id);
        params.put("time", tipsDetailBean.getTime());
        params.put("showTime", tipsDetailBean.getShowTime());
        // Its reply, tagged "updateTemplateInfo", is what closes the screen in onNext.
        ApiMethod.updateTemplateInfo(this, params, "updateTemplateInfo");
    }

    @Override
    public void onNext(BaseResponse response) {
        Logger.d(response);
        // Spinners and the loading view are stopped first, for either request, before the reply is
        // handled.
        finishRefreshAndLoadMore(refreshlayout);
        hiddenLoadingView();
        // The data is turned back into JSON text so it can be parsed into the typed page bean.
        String json = GsonUtils.toJson(response.getData());
        String apiName = response.getApiName();
        switch (apiName) {
            case "listContentByFolderId":
                BasePageBean pageBean = JSONParseUtils.parse(json, BasePageBean.class);
                JsonArray jsonArray = pageBean.getList();
                // Each element is converted to KnowledgeItemBean and appended, so pages pile up in
                // list in load order.
                for (int i = 0; i < jsonArray.size(); i++) {
                    KnowledgeItemBean bean = JSONParseUtils.getGson().fromJson(jsonArray.get(i), KnowledgeItemBean.class);
                    list.add(bean);
                }
                // On the last page, finishLoadMore with noMoreData true stops further load-more
                // requests until refreshList clears that flag.
                if (!pageBean.isHasNextPage()) {
                    refreshlayout.finishLoadMore(100, true, true);
                }
                // The list view is only made visible here, once at least one item has arrived; an
                // empty folder leaves it as the layout set it.
                if (list.size() != 0) {
                    rv_content.setVisibility(View.VISIBLE);
                }
                // setNewData is needed after a refresh, when list is a new object the adapter does
                // not yet hold.
                adapterKnowledgeLibDetail.setNewData(list);
                break;
            case "updateTemplateInfo":
                // SelectLibActivity subscribes to BindKnowledgeFinishEvent and finishes itself, so
                // it closes too if open.
                EventBus.getDefault().post(new BindKnowledgeEvent());
                EventBus.getDefault().post(new BindKnowledgeFinishEvent());
                finish();
                break;
        }
    }

    @Override
    public void onBizError(BaseResponse response) {
        super.onBizError(response);
        // Only a failed page request is undone, and only above page 1: a failed load of page 3
        // puts page back to 2, so the next load-more asks for 3 again; a failed first page leaves
        // page at 1.
        if ("listContentByFolderId".equals(response.getApiName()) && page > 1) {
            page--;
        }
        finishRefreshAndLoadMore(refreshlayout);
        Logger.d(response);
        hiddenLoadingView();
    }

    /**
     * The click handling itself, run through the closure; being static, it reaches the fields
     * through activity.
     */
    static final void onClick_aroundBody0(SelectFromKnowledgeActivity activity, View v, JoinPoint joinPoint) {
        switch (v.getId()) {
            case R.id.iv_back:
                activity.finish();
                break;
            case R.id.tv_title:
            case R.id.iv_arrow:
                // Title and arrow both go back to library selection. An "owner" role posts
                // ReSelectMyLibEvent and any other role posts ReSelectOtherLibEvent, each carrying
                // pos, and the screen closes either way.
                if (activity.curRoleType.equals("owner")) {
                    EventBus.getDefault().post(new ReSelectMyLibEvent(activity.pos));
                } else {
                    EventBus.getDefault().post(new ReSelectOtherLibEvent(activity.pos));
                }
                activity.finish();
                break;
        }
    }

    // Routes the click through the double-click guard aspect.
    @Override
    public void onClick(View v) {
        try {
            // The state order (activity, view, join point) must match the casts in
            // SelectFromKnowledgeActivityOnClickClosure.run.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            AspectDoubleClick aspect = AspectDoubleClick.aspectOf();
            Object[] state = {this, v, joinPoint};
            // onClickListener receives the closure, whose run calls onClick_aroundBody0; the click
            // body is reached only this way.
            aspect.onClickListener(new SelectFromKnowledgeActivityOnClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // onClick cannot declare checked exceptions, so anything thrown by the aspect or the
            // click body is passed on unchecked.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable unchecked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type parameter is erased, so the original throwable is thrown as is. The
        // method never returns, and its RuntimeException return type lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }
}
