/*
 * Shows a paged list of folders of one type, fetched for the current owner and added to as the
 * user loads more. initViews registers with EventBus, builds the list and adapter, sets up the
 * owner-only controls and asks for page 1. Every reply comes back through onNext or onBizError,
 * keyed by the api name passed with the request. A list reply appends its rows and rebinds the
 * adapter. A create or delete reply reloads from page 1. The page counter inherited from
 * BaseFragment is shared by refresh, load-more and the error rollback.
 */
package com.elnonex.lazyhero.ui.knowledgeguide;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnonex.baselib.api.bean.BasePageBean;
import com.elnonex.baselib.api.bean.BaseResponse;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.api.ApiMethod;
import com.elnonex.lazyhero.base.BaseFragment;
import com.elnonex.lazyhero.config.ConfigInfoManager;
import com.elnonex.lazyhero.event.RefreshHomeCountEvent;
import com.elnonex.lazyhero.utils.json.JSONParseUtils;
import com.elnonex.lazyhero.widget.CommonInsertDialog;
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

/**
 * A guide page listing the folders of one type that the owner being viewed holds, paged. The owner
 * can create (iv_add_lib) and swipe-delete folders. Subclasses give the folder type, the row bean,
 * the adapter (which wires its row clicks) and a @Subscribe method that calls refreshList().
 */
public abstract class LibGuideFragment<T> extends BaseFragment {

    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.iv_add_lib)
    ImageView iv_add_lib;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;

    /**
     * Holds the rows of every page loaded so far. refreshList swaps in a new list, so the adapter
     * shows the old rows until the next list reply calls setNewData.
     */
    private List<T> list;
    /**
     * Package-private so subclasses can redraw rows, as TipsGuideFragment does after a failed
     * switch update.
     */
    BaseQuickAdapter<T, BaseViewHolder> adapter;
    private DeleteConfirmDialog deleteConfirmDialog;
    private CommonInsertDialog commonInsertDialog;
    /**
     * The library the delete dialog acts on; the dialog is built once and reused.
     */
    private String delId;

    /**
     * The folder type sent to the server: "content", "photo" or "template".
     */
    abstract String getFolderType();

    abstract Class<T> getBeanClass();

    abstract int getDeleteDialogType();

    abstract int getInsertDialogType();

    /**
     * Builds the adapter over data and sets its row click listener.
     */
    abstract BaseQuickAdapter<T, BaseViewHolder> createAdapter(List<T> data);

    @Override
    public void initViews(Bundle savedInstanceState) {
        // EventBus rejects a registered object that has no @Subscribe method, so every subclass
        // needs one. This is undone in recyclerOnDestroy.
        EventBus.getDefault().register(this);
        list = new ArrayList<>();
        // list must exist before createAdapter receives it, and the adapter must exist before
        // reqList, because onNext writes to it.
        initRv();
        initStatus();
        initListener();
        reqList();
    }

    @Override
    public void initTopBar() {
    }

    private void initRv() {
        rv_content.setLayoutManager(new LinearLayoutManager(mContext));
        // Only the owner may delete libraries, so only the owner's rows swipe.
        if (ConfigInfoManager.getInstance().isUserOwner()) {
            rv_content.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(mContext));
        }
        adapter = createAdapter(list);
        // Shown while the adapter has no rows, for example before the first reply or when the
        // owner has no folders.
        adapter.setEmptyView(new CommonEmptyView(mContext));
        rv_content.setAdapter(adapter);
    }

    /**
     * Only the owner creates libraries.
     */
    private void initStatus() {
        if (ConfigInfoManager.getInstance().isUserOwner()) {
            iv_add_lib.setImageResource(R.drawable.ic_add_lib_yellow);
            iv_add_lib.setVisibility(View.VISIBLE);
        } else {
            iv_add_lib.setVisibility(View.GONE);
        }
    }

    void initListener() {
        iv_add_lib.setOnClickListener(v -> showInsertDialog());
        refreshlayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshList();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Goes forward before the request; onBizError moves it back if that page fails.
                page++;
                reqList();
            }
        });
    }

    void showDeleteDialog(String id) {
        delId = id;
        // The listener reads delId when confirm is tapped, not when the dialog is built. Swiping
        // row A, cancelling, then swiping row B deletes B.
        if (deleteConfirmDialog == null) {
            deleteConfirmDialog = DeleteConfirmDialog.getInstance(getDeleteDialogType());
            deleteConfirmDialog.setOnDialogClickListener(new DeleteConfirmDialog.OnDialogClickListener() {
                @Override
                public void onConfirmClick() {
                    reqRemoveFolder(delId);
                    deleteConfirmDialog.dismiss();
                }

                @Override
                public void onCancelClick() {
                    deleteConfirmDialog.dismiss();
                }
            });
        }
        deleteConfirmDialog.show(getChildFragmentManager(), "deleteConfirmDialog");
    }

    private void showInsertDialog() {
        // A new dialog is made on each tap; the name entered goes to reqInsertFolder.
        commonInsertDialog = CommonInsertDialog.forName(getInsertDialogType(), this::reqInsertFolder);
        commonInsertDialog.show(getChildFragmentManager(), "commonInsertDialog");
    }

    void refreshList() {
        list = new ArrayList<>();
        // Pages start at 1.
        page = 1;
        // Clears the no-more-data flag set by the last page, so load-more works again after a
        // refresh.
        refreshlayout.setNoMoreData(false);
        reqList();
    }

    /**
     * The libraries of the owner picked in MainKnowledgeActivity; the signed-in user when none was
     * picked (the guide opened from the keyboard or a web page).
     */
    private void reqList() {
        String ownerId = ConfigInfoManager.getInstance().getCurrentOwnerId();
        if (TextUtils.isEmpty(ownerId)) {
            // Falls back to the signed-in user's id when no owner is set or the owner id is empty.
            ownerId = ConfigInfoManager.getInstance().getLoginUserInfo().getUserId();
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", ownerId);
        map.put("type", getFolderType());
        map.put("pageNum", page);
        map.put("pageSize", pageSize);
        // The last argument names the call; onNext and onBizError switch on it.
        ApiMethod.listLibraryFolder(this, map, "listLibraryFolder");
    }

    private void reqInsertFolder(String name) {
        HashMap<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("type", getFolderType());
        ApiMethod.insertFolder(this, map, "insertFolder");
    }

    private void reqRemoveFolder(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        ApiMethod.removeFolder(this, map, "removeFolder");
    }

    @Override
    public void onNext(BaseResponse response) {
        Logger.d(response);
        // Stops the refresh and load-more indicators for every reply, whichever api it answers.
        finishRefreshAndLoadMore(refreshlayout);
        hiddenLoadingView();
        // The response data is turned back into JSON text so it can be parsed into the needed
        // type.
        String data = GsonUtils.toJson(response.getData());
        switch (response.getApiName()) {
            case "listLibraryFolder":
                BasePageBean basePageBean = JSONParseUtils.parse(data, BasePageBean.class);
                JsonArray array = basePageBean.getList();
                // Each element is parsed into the subclass's bean type and added to the end, so
                // page 2 follows page 1.
                for (int i = 0; i < array.size(); i++) {
                    list.add(JSONParseUtils.getGson().fromJson(array.get(i), getBeanClass()));
                }
                adapter.setNewData(list);
                if (!basePageBean.isHasNextPage()) {
                    // Ends load-more after 100 ms as a success and marks that there is no more
                    // data, which stops later load-more calls.
                    refreshlayout.finishLoadMore(100, true, true);
                }
                break;
            case "insertFolder":
            case "removeFolder":
                // Creating or deleting a folder changes the counts that other screens show. The
                // list is then reloaded, because the server's order and paging have changed.
                EventBus.getDefault().post(new RefreshHomeCountEvent());
                refreshList();
                break;
        }
    }

    @Override
    public void onBizError(BaseResponse response) {
        super.onBizError(response);
        Logger.d(response);
        // A failed page is requested again on the next load-more.
        if ("listLibraryFolder".equals(response.getApiName()) && page > 1) {
            // For example, if page 3 fails, page goes back to 2 and the next load-more asks for 3
            // again. Page 1 is never lowered.
            page--;
        }
        finishRefreshAndLoadMore(refreshlayout);
        hiddenLoadingView();
        ToastUtils.showShort(response.getMessage());
    }

    @Override
    public void onNetError(String errorMessage) {
        super.onNetError(errorMessage);
        finishRefreshAndLoadMore(refreshlayout);
    }

    @Override
    protected void recyclerOnDestroy() {
        // Pairs with the register call in initViews, so the event bus does not keep a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
