/*
 * Shows one day of a template as a paged list of tip items, loaded by the templateId from the
 * TIPSID extra, and lets an owner or editor add, delete and attach content to items. Each request
 * is tagged with an API name, and replies come back through onNext or onBizError, which switch on
 * that name. Page and pageSize come from the base class: load-more advances page, while
 * refreshList resets it to 1 and starts a new list. Adds and deletes post RefreshHomeCountEvent
 * and reload, and bind events arriving on the EventBus also reload.
 */
package com.elnonex.lazyhero.ui.tips;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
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
import com.elnonex.lazyhero.config.ConfigInfoManager;
import com.elnonex.lazyhero.event.BindKnowledgeEvent;
import com.elnonex.lazyhero.event.BindPhotosEvent;
import com.elnonex.lazyhero.event.RefreshHomeCountEvent;
import com.elnonex.lazyhero.ui.tips.adapter.AdapterTipsItem;
import com.elnonex.lazyhero.ui.tips.bean.TipsDetailBean;
import com.elnonex.lazyhero.ui.tips.dialog.BindInfoWithTipsDialog;
import com.elnonex.lazyhero.ui.tips.dialog.ChooseTimeDialog;
import com.elnonex.lazyhero.utils.BizUtils;
import com.elnonex.lazyhero.utils.json.JSONParseUtils;
import com.elnonex.lazyhero.widget.NormalTitleBar;
import com.elnonex.lazyhero.widget.SwipeItemLayout;
import com.elnonex.lazyhero.widget.dialog.DeleteConfirmDialog;
import com.elnonex.lazyhero.widget.emptyView.CommonEmptyView;
import com.google.gson.JsonArray;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OneDayTipsDetailActivity extends BaseActivity {

    @BindView(R.id.iv_add_tips)
    ImageView iv_add_tips;
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;
    @BindView(R.id.rv_content)
    RecyclerView rv_content;

    private AdapterTipsItem adapterTipsItem;
    private ChooseTimeDialog chooseTimeDialog;
    private BindInfoWithTipsDialog bindInfoWithTipsDialog;
    private String templateId;
    private List<TipsDetailBean> tipsDetailList;
    private DeleteConfirmDialog deleteConfirmDialog;
    private String curDelId;
    private String curType;

    /**
     * Both extras are always set here: initTopBar builds the title from POSITION, and initData
     * reads TIPSID as the templateId used by every request.
     */
    public static void launch(Activity activity, String id, int position) {
        Intent intent = new Intent(activity, OneDayTipsDetailActivity.class);
        intent.putExtra("TIPSID", id);
        intent.putExtra("POSITION", position);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_oneday_tips_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Registered here and unregistered in recyclerOnDestroy, so the two bind-success
        // subscribers below receive events only while this screen exists.
        EventBus.getDefault().register(this);
        // initData must come first, because the list request reads templateId and its reply
        // appends to tipsDetailList; initRv must precede initListener, which hooks onto the
        // adapter that initRv creates.
        initData();
        reqListLibraryTemplateInfo();
        initRv();
        initStatus();
        initListener();
    }

    @Override
    public void initTopBar() {
        if (getIntent().hasExtra("POSITION")) {
            // POSITION is zero-based, so the first day (position 0) is passed as 1 to the numeral
            // conversion; the -1 default is never used because hasExtra guards it.
            ntb.setTitleText("第" + BizUtils.arabicNumToChineseNum(getIntent().getIntExtra("POSITION", -1) + 1) + "天");
        }
        ntb.setLeftImageSrc(R.drawable.ic_menu_back);
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void initData() {
        templateId = getIntent().getStringExtra("TIPSID");
        tipsDetailList = new ArrayList<>();
    }

    private void initRv() {
        rv_content.setLayoutManager(new LinearLayoutManager(this));
        // Only the owner or an editor gets swipe handling on rows; other users get a list with no
        // swipe.
        if (ConfigInfoManager.getInstance().isUserOwner()) {
            rv_content.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        } else if (BizUtils.isCurrentUserEditor()) {
            rv_content.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        }
        // The adapter starts with the same list object as tipsDetailList, but resetData later
        // replaces that field, so later data reaches the adapter only through setNewData in
        // onNext.
        adapterTipsItem = new AdapterTipsItem(R.layout.item_tips_detail, tipsDetailList);
        adapterTipsItem.setEmptyView(new CommonEmptyView(this));
        rv_content.setAdapter(adapterTipsItem);
    }

    private void initStatus() {
        // The add button is made visible only for the owner (yellow icon) or an editor (green
        // icon); for anyone else its visibility stays as the layout declares.
        if (ConfigInfoManager.getInstance().isUserOwner()) {
            iv_add_tips.setVisibility(View.VISIBLE);
            iv_add_tips.setImageResource(R.drawable.ic_add_lib_yellow);
        } else if (BizUtils.isCurrentUserEditor()) {
            iv_add_tips.setImageResource(R.drawable.ic_add_lib_green);
            iv_add_tips.setVisibility(View.VISIBLE);
        }
    }

    private void initListener() {
        adapterTipsItem.setOnTipsClickListener(new AdapterTipsItem.OnTipsClickListener() {
            @Override
            public void onDel(String id, String type) {
                // The id and type go into fields because the dialog and its listener are built
                // only on the first delete; the listener reads these fields, so later deletes act
                // on the current row rather than the first one.
                curDelId = id;
                curType = type;
                if (deleteConfirmDialog == null) {
                    deleteConfirmDialog = DeleteConfirmDialog.getInstance(9);
                    deleteConfirmDialog.setOnDialogClickListener(new DeleteConfirmDialog.OnDialogClickListener() {
                        @Override
                        public void onConfirmClick() {
                            reqRemoveTemplate(curDelId, curType);
                            deleteConfirmDialog.dismiss();
                        }

                        @Override
                        public void onCancelClick() {
                            deleteConfirmDialog.dismiss();
                        }
                    });
                }
                deleteConfirmDialog.show(getSupportFragmentManager(), "deleteConfirmDialog");
            }

            @Override
            public void onItemClick(TipsDetailBean tipsDetailBean) {
                TipsDetailActivity.launch(OneDayTipsDetailActivity.this, tipsDetailBean.getId());
            }

            @Override
            public void onEdit(TipsDetailBean tipsDetailBean) {
                showBindDialog(tipsDetailBean);
            }
        });
        refreshlayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request is sent; onBizError undoes the step when a list call
                // fails.
                page++;
                reqListLibraryTemplateInfo();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshList();
            }
        });
        iv_add_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseTimeDialog();
            }
        });
    }

    @Override
    protected void recyclerOnDestroy() {
        EventBus.getDefault().unregister(this);
    }

    private void refreshList() {
        resetData();
        // Clears any earlier no-more-data state, so load-more works again after a previous last
        // page.
        refreshlayout.setNoMoreData(false);
        reqListLibraryTemplateInfo();
    }

    private void resetData() {
        // A new list is created rather than clearing the old one, so the adapter keeps showing its
        // current rows until the reload's reply hands it the new list through setNewData.
        tipsDetailList = new ArrayList<>();
        page = 1;
    }

    final void showChooseTimeDialog() {
        // Built once; its listener is set only at creation and keeps no per-call state, so reusing
        // it is enough.
        if (chooseTimeDialog == null) {
            chooseTimeDialog = ChooseTimeDialog.getInstance();
            chooseTimeDialog.setOnChooseClickListener(new ChooseTimeDialog.OnChooseClickListener() {
                @Override
                public void onCancel() {
                    if (null != chooseTimeDialog) {
                        chooseTimeDialog.dismiss();
                    }
                }

                @Override
                public void onSelect(String time, String showTime) {
                    if (null != chooseTimeDialog) {
                        chooseTimeDialog.dismiss();
                    }
                    reqInsertTemplateInfo(time, showTime);
                }
            });
        }
        chooseTimeDialog.show(getSupportFragmentManager(), "chooseTimeDialog");
    }

    private void showBindDialog(TipsDetailBean tipsDetailBean) {
        if (null == bindInfoWithTipsDialog) {
            bindInfoWithTipsDialog = BindInfoWithTipsDialog.getInstance();
        }
        // The listener is replaced on every call, unlike the delete dialog's, because it captures
        // tipsDetailBean and must launch SelectLibActivity with the row just edited.
        bindInfoWithTipsDialog.setOnBindInfoWithTipsListener(new BindInfoWithTipsDialog.OnBindInfoWithTipsListener() {
            @Override
            public void onSelectAlbum() {
                if (null != bindInfoWithTipsDialog) {
                    bindInfoWithTipsDialog.dismiss();
                }
                // 照片
                SelectLibActivity.launch(OneDayTipsDetailActivity.this, tipsDetailBean, 2);
            }

            @Override
            public void onSelectKnowledge() {
                if (null != bindInfoWithTipsDialog) {
                    bindInfoWithTipsDialog.dismiss();
                }
                // 知识
                SelectLibActivity.launch(OneDayTipsDetailActivity.this, tipsDetailBean, 1);
            }
        });
        bindInfoWithTipsDialog.show(getSupportFragmentManager(), "bindInfoWithTipsDialog");
    }

    /**
     * 网络请求
     */
    private void reqListLibraryTemplateInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("templateId", templateId);
        // page and pageSize are inherited fields; page is 1 after resetData and grows by one with
        // each load-more.
        params.put("pageNum", page);
        params.put("pageSize", pageSize);
        // The string passed last becomes the reply's API name, which onNext and onBizError switch
        // on.
        ApiMethod.listLibraryTemplateInfo(this, params, "listLibraryTemplateInfo");
    }

    /**
     * 新建
     *
     * @param time
     */
    private void reqInsertTemplateInfo(String time, String showTime) {
        HashMap<String, String> params = new HashMap<>();
        params.put("templateId", templateId);
        params.put("time", time);
        params.put("showTime", showTime);
        ApiMethod.insertTemplateInfo(this, params, "insertTemplateInfo");
    }

    private void reqRemoveTemplate(String id, String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        // TextUtils.isEmpty is true for both null and an empty string, so in either case the type
        // key is left out of the request.
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        ApiMethod.removeTemplateInfo(this, params, "removeTemplateInfo");
    }

    @Override
    public void onNext(BaseResponse response) {
        Logger.d(response);
        // The refresh and load-more spinners and the loading view are stopped for each reply
        // handled here, before the switch and whatever API it answers.
        finishRefreshAndLoadMore(refreshlayout);
        hiddenLoadingView();
        String json = GsonUtils.toJson(response.getData());
        switch (response.getApiName()) {
            case "listLibraryTemplateInfo":
                BasePageBean basePageBean = JSONParseUtils.parse(json, BasePageBean.class);
                JsonArray jsonArray = basePageBean.getList();
                // Each element of the page's list is decoded into a TipsDetailBean and appended,
                // so pages accumulate: a first page of 10 and a second page of 4 leave 14 items.
                for (int i = 0; i < jsonArray.size(); i++) {
                    TipsDetailBean tipsDetailBean = JSONParseUtils.getGson().fromJson(jsonArray.get(i), TipsDetailBean.class);
                    tipsDetailList.add(tipsDetailBean);
                }
                if (!basePageBean.isHasNextPage()) {
                    // On the last page, load-more is finished after a 100 ms delay, as successful
                    // and with no more data, so further pulls do not request a next page until
                    // refreshList clears that state.
                    refreshlayout.finishLoadMore(100, true, true);
                }
                // Handing over the list each time also covers a refresh, where tipsDetailList is a
                // new object the adapter has not seen.
                adapterTipsItem.setNewData(tipsDetailList);
                break;
            case "updateTemplateInfo":
                refreshList();
                break;
            case "insertTemplateInfo":
                // Posts RefreshHomeCountEvent for any subscriber, then reloads this list from page
                // 1.
                EventBus.getDefault().post(new RefreshHomeCountEvent());
                refreshList();
                break;
            case "removeTemplateInfo":
                EventBus.getDefault().post(new RefreshHomeCountEvent());
                refreshList();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBizError(BaseResponse response) {
        // The base handling runs first, the switch then adds per-API handling, and the spinners
        // and loading view are stopped at the end, as in onNext.
        super.onBizError(response);
        switch (response.getApiName()) {
            case "insertTemplateInfo":
                ToastUtils.showShort(response.getMessage());
                break;
            case "listLibraryTemplateInfo":
                // The failed page is requested again on the next load-more.
                if (page > 1) {
                    page--;
                }
                break;
            default:
                break;
        }
        Logger.d(response);
        finishRefreshAndLoadMore(refreshlayout);
        hiddenLoadingView();
    }

    /**
     * Delivered on the main thread because refreshList touches the refresh layout; only the
     * event's arrival matters, not its contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindKnowledgeSuccess(BindKnowledgeEvent event){
        refreshList();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindPhotosSuccess(BindPhotosEvent event){
        refreshList();
    }

}
