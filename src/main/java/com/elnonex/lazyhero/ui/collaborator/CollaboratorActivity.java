/*
 * Shows a paged list of a folder's collaborators and lets the user delete one or toggle its role
 * between edit and view. initViews reads the title and folderId from the intent, wires up the list
 * and listeners, and requests page one. Each server call carries an api name, and onNext switches
 * on that name to append a page, drop the deleted row or flip the changed role. Pull-to-refresh
 * and the batch-add EventBus event both restart from page one, while load-more advances pageNum.
 */
package com.elnonex.lazyhero.ui.collaborator;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.elnonex.lazyhero.event.BatchAddMemberEvent;
import com.elnonex.lazyhero.ui.collaborator.Adapter.CollaboratorAdapter;
import com.elnonex.lazyhero.ui.team.bean.CollaboratorBean;
import com.elnonex.lazyhero.utils.json.JSONParseUtils;
import com.elnonex.lazyhero.widget.NormalTitleBar;
import com.elnonex.lazyhero.widget.SwipeItemLayout;
import com.elnonex.lazyhero.widget.dialog.DeleteConfirmDialog;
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

public class CollaboratorActivity extends BaseActivity {
    /**
     * Package-visible so AddClickListener can pass it to CollaboratorAddActivity; it stays null
     * when the intent carries no folderId extra.
     */
    String folderId;
    private CollaboratorAdapter mAdapter;
    @BindView(R.id.ntb)
    NormalTitleBar mTitleBar;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_add)
    ImageView mAdd;
    @BindView(R.id.rl_empty)
    RelativeLayout mLayoutEmpty;
    /**
     * Backing list shared with mAdapter; pages are appended here and the adapter is refreshed from
     * this same list.
     */
    private List<CollaboratorBean> mBeanList = new ArrayList<>();
    private String name;
    /**
     * 1-based page index sent to the server; load-more increments it and refresh resets it to 1.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private DeleteConfirmDialog mDialog;
    /**
     * Row whose delete awaits confirmation and the server's reply; both the dialog callback and
     * onNext read it.
     */
    private int curRemovePosition;
    /**
     * Row whose role change is in flight; onNext flips that row's role once the server confirms.
     */
    private int curChangePosition;

    /**
     * name becomes the title bar text, and folderId selects whose collaborators are loaded.
     */
    public static void launch(BaseActivity activity, String name, String folderId) {
        Intent intent = new Intent(activity, CollaboratorActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("folderId", folderId);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_collaborator;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Registered here and unregistered in recyclerOnDestroy, so batchAddMemberEvent only
        // receives events while the screen exists.
        EventBus.getDefault().register(this);
        if (getIntent() != null) {
            name = getIntent().getStringExtra("name");
            folderId = getIntent().getStringExtra("folderId");
        }
        // The adapter must exist before initListener attaches its item-child listener, so this
        // order matters.
        initRecycleView();
        initListener();
        reqFolderCollaborators(folderId);
    }

    private void initListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request, and onNext appends the result to the
                // rows already shown rather than replacing them.
                pageNum++;
                reqFolderCollaborators(folderId);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });

        mAdd.setOnClickListener(new AddClickListener(this));

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_del:
                        // The dialog is reused, so the clicked position is kept in a field
                        curRemovePosition = position;
                        // The dialog and its listener are built on the first delete tap only.
                        // Later taps reuse them, and the listener reads curRemovePosition at
                        // confirm time.
                        if (mDialog == null) {
                            mDialog = DeleteConfirmDialog.getInstance(5);
                            mDialog.setOnDialogClickListener(new DeleteConfirmDialog.OnDialogClickListener() {
                                @Override
                                public void onConfirmClick() {
                                    deleteFolderCollaborator(mBeanList.get(curRemovePosition).getId());
                                    mDialog.dismiss();
                                }

                                @Override
                                public void onCancelClick() {
                                    mDialog.dismiss();
                                }
                            });
                        }
                        mDialog.show(getSupportFragmentManager(), "deleteConfirmDialog");
                        break;
                    case R.id.iv_image:
                        // The owner's role cannot be toggled, so a toast is shown and no request
                        // is sent.
                        if ("owner".equals(mBeanList.get(position).getRole())) {
                            ToastUtils.showShort("创建者无法更改权限");
                            return;
                        }
                        curChangePosition = position;
                        CollaboratorBean curbean = mBeanList.get(position);
                        // Toggle between edit and view permission
                        String role = "edit".equals(mBeanList.get(position).getRole()) ? "view" : "edit";
                        // The local row is left unchanged here. onNext applies the same toggle
                        // after the server replies; for example, an edit row sends view and
                        // becomes view on success.
                        updateCollaboratorPermission(curbean.getId(), role);
                        break;
                }
            }
        });
    }

    private void refresh() {
        // Emptying the list before the page-one request makes the response replace the old rows
        // instead of being appended to them.
        pageNum = 1;
        mBeanList.clear();
        mAdapter.notifyDataSetChanged();
        reqFolderCollaborators(folderId);
    }

    private void initRecycleView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CollaboratorAdapter(R.layout.item_collaborator, mBeanList);
        mRecyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initTopBar() {
        mTitleBar.setLeftImageSrc(R.drawable.icon_arrow_left);
        mTitleBar.setTitleText(name);
        mTitleBar.setOnLeftImageListener(new BackClickListener(this));
    }

    @Override
    public void onNext(BaseResponse baseResponse) {
        // The refresh and load-more indicators are stopped for every reply, whichever request it
        // answers.
        finishRefreshAndLoadMore(mRefreshLayout);
        // Every reply's data is turned into JSON and parsed as a BasePageBean before the switch,
        // even for delete and role replies.
        BasePageBean bean = JSONParseUtils.parse(GsonUtils.toJson(baseResponse.getData()), BasePageBean.class);
        switch (baseResponse.getApiName()) {
            case "reqFolderCollaborators":
                JsonArray list = bean.getList();
                // Each element of the page's list is parsed as a CollaboratorBean and appended.
                // For example, a second page of 10 brings the list to 20 rows.
                for (int i = 0; i < list.size(); i++) {
                    CollaboratorBean beanList = JSONParseUtils.parse(list.get(i).toString(), CollaboratorBean.class);
                    mBeanList.add(beanList);
                }
                // The choice between the empty view and the list depends on the accumulated row
                // count, not on this page's size alone.
                if (mBeanList.size() > 0) {
                    mLayoutEmpty.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    mLayoutEmpty.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
                // When the server reports no further page, load-more is finished with no-more-data
                // set, so the layout stops asking for more pages.
                if (!bean.isHasNextPage()) {
                    mRefreshLayout.finishLoadMore(100, true, true);
                }
                mAdapter.setNewData(mBeanList);
                break;
            case "deleteFolderCollaborator":
                ToastUtils.showShort("删除成功");
                // Removes the row recorded when delete was tapped; the row is only dropped after
                // the server confirms.
                mBeanList.remove(curRemovePosition);
                mAdapter.setNewData(mBeanList);
                break;
            case "updateCollaboratorPermission":
                // Repeats the edit/view toggle that produced the request; for example, a view row
                // becomes edit.
                String role = "edit".equals(mBeanList.get(curChangePosition).getRole()) ? "view" : "edit";
                mBeanList.get(curChangePosition).setRole(role);
                mAdapter.notifyItemChanged(curChangePosition);
                break;
        }
    }

    @Override
    public void onBizError(BaseResponse baseResponse) {
        super.onBizError(baseResponse);
        // After the base class handling, the server's message is shown as a toast.
        ToastUtils.showShort(baseResponse.getMessage());
    }

    @Override
    protected void recyclerOnDestroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sends folderId with the current pageNum and a pageSize of 10. The tag string comes back as
     * the api name that onNext switches on.
     */
    public void reqFolderCollaborators(String folderId) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("folderId", folderId);
        hashMap.put("pageNum", pageNum);
        hashMap.put("pageSize", pageSize);
        ApiMethod.reqFolderCollaborators(this, hashMap, "reqFolderCollaborators");
    }

    public void deleteFolderCollaborator(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        ApiMethod.deleteFolderCollaborator(this, map, "deleteFolderCollaborator");
    }

    public void updateCollaboratorPermission(String id, String role) {
        HashMap<String, String> map = new HashMap<>();
        // The bean's id is sent as the folder permission id together with the new role.
        map.put("folderPermissionId", id);
        map.put("role", role);
        ApiMethod.updateCollaboratorPermission(this, map, "updateCollaboratorPermission");
    }

    /**
     * 批量添加成员
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void batchAddMemberEvent(BatchAddMemberEvent event) {
        // Reloads from page one so that collaborators added in bulk appear in the list.
        refresh();
    }
}
