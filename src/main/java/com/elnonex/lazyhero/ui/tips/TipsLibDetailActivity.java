/*
 * Shows the items of one tips library passed in through the intent, and lets owners and editors
 * add, swipe-delete and rename. initData must store the library bean and the user's role before
 * the role checks that set the add icon, the member button and swipe gestures. All four server
 * calls go through ApiMethod with this activity as callback and an api name tag, and onNext and
 * onBizError switch on that tag, so the tags in the req methods must match the cases. An add or
 * delete reloads the whole list through refreshList, and a rename updates the title and posts an
 * event.
 */
package com.elnonex.lazyhero.ui.tips;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.elnonex.baselib.api.bean.BaseResponse;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.api.ApiMethod;
import com.elnonex.lazyhero.base.BaseActivity;
import com.elnonex.lazyhero.config.ConfigInfoManager;
import com.elnonex.lazyhero.event.RefreshTipsGuideEvent;
import com.elnonex.lazyhero.ui.album.dialog.ChangeLibNameDialog;
import com.elnonex.lazyhero.ui.collaborator.CollaboratorActivity;
import com.elnonex.lazyhero.ui.knowledgeguide.bean.TipsLibBean;
import com.elnonex.lazyhero.ui.tips.adapter.AdapterTipsLibItem;
import com.elnonex.lazyhero.ui.tips.bean.TipsLibItemBean;
import com.elnonex.lazyhero.utils.BizUtils;
import com.elnonex.lazyhero.utils.json.JSONParseUtils;
import com.elnonex.lazyhero.widget.NormalTitleBar;
import com.elnonex.lazyhero.widget.SwipeItemLayout;
import com.elnonex.lazyhero.widget.dialog.DeleteConfirmDialog;
import com.elnonex.lazyhero.widget.emptyView.CommonEmptyView;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TipsLibDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.iv_manager_member)
    ImageView iv_manager_member;
    @BindView(R.id.iv_add_tips)
    ImageView iv_add_tips;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;
    /**
     * Items currently shown; each list response replaces this reference and hands it to the
     * adapter, so detectAddIcon counts the latest response.
     */
    private List<TipsLibItemBean> list;
    TipsLibBean tipsLibBean;
    private AdapterTipsLibItem adapterTipsLibItem;
    private DeleteConfirmDialog deleteConfirmDialog;
    /**
     * Id of the item last chosen for deletion; the confirm listener reads this field instead of
     * capturing the id, because the dialog and its listener are built once and reused for later
     * deletions.
     */
    private String delId;
    ChangeLibNameDialog changeLibNameDialog;
    /**
     * Name typed in the rename dialog, held until the updateFolderInfo response arrives and is
     * applied to the title and bean.
     */
    String tempTitle;
    public int page = 1;
    public int pageSize = 10;

    /**
     * The bean travels as a serializable extra under the same key that initData reads back.
     */
    public static void launch(Activity activity, TipsLibBean tipsLibBean) {
        Intent intent = new Intent(activity, TipsLibDetailActivity.class);
        intent.putExtra("TIPSLIBBEAN", tipsLibBean);
        activity.startActivity(intent);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // initData runs first because it fills tipsLibBean and the role that the list request,
        // initRv and initStatus read; initListener comes after initRv because it attaches to the
        // adapter created there.
        initData();
        reqListUserTemplate();
        initRv();
        initStatus();
        // Only pull-to-refresh is enabled; the list request sends no page parameter.
        refreshlayout.setEnableLoadMore(false);
        initListener();
    }

    private void initData() {
        list = new ArrayList<>();
        tipsLibBean = (TipsLibBean) getIntent().getSerializableExtra("TIPSLIBBEAN");
        // The role is stored before initStatus and initRv run their owner and editor checks.
        ConfigInfoManager.getInstance().setCurrentRole(tipsLibBean.getRole());
    }

    /**
     * Owners get the yellow add icon plus the member button, editors only the green add icon;
     * other users keep both buttons as the layout sets them.
     */
    private void initStatus() {
        if (!ConfigInfoManager.getInstance().isUserOwner()) {
            //不是老板
            if (BizUtils.isCurrentUserEditor()) {
                iv_add_tips.setImageResource(R.drawable.ic_add_lib_green);
                iv_add_tips.setVisibility(View.VISIBLE);
            }
        } else {
            //是老板
            iv_add_tips.setImageResource(R.drawable.ic_add_lib_yellow);
            iv_manager_member.setVisibility(View.VISIBLE);
            iv_add_tips.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void initTopBar() {
        ntb.setTitleText(tipsLibBean.getName());
        ntb.setLeftImageSrc(R.drawable.ic_menu_back);
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ntb.setOnTitleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each title tap, so the listener below always dismisses
                // the instance that was shown.
                changeLibNameDialog = ChangeLibNameDialog.getInstance(4);
                changeLibNameDialog.setOnChangeNameListener(new ChangeLibNameDialog.OnChangeNameListener() {
                    @Override
                    public void onChangeName(String str) {
                        tempTitle = str;
                        // The title is only changed once the server confirms the rename in onNext.
                        reqUpdateFolder(str);
                        changeLibNameDialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        changeLibNameDialog.dismiss();
                    }
                });
                changeLibNameDialog.setTitle(tipsLibBean.getName());
                changeLibNameDialog.show(getSupportFragmentManager(), "changeLibNameDialog");
            }
        });
    }


    private void initRv() {
        rv_content.setLayoutManager(new LinearLayoutManager(this));
        // Swipe gestures are attached only for owners and editors; every user can still tap items
        // to open them.
        if (!ConfigInfoManager.getInstance().isUserOwner()) {
            //!!注意，即使不是boss，具备编辑权限也可以删除的啊
            if (BizUtils.isCurrentUserEditor()) {
                //可以滑动删除，当前用户是editor身份
                rv_content.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
            }
        }else {
            //是boss
            rv_content.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        }

        adapterTipsLibItem = new AdapterTipsLibItem(R.layout.item_tips_lib_item, list);
        adapterTipsLibItem.setEmptyView(new CommonEmptyView(this));
        rv_content.setAdapter(adapterTipsLibItem);
    }

    private void initListener() {
        iv_add_tips.setOnClickListener(TipsLibDetailActivity.this);
        iv_manager_member.setOnClickListener(TipsLibDetailActivity.this);
        adapterTipsLibItem.setOnTipsLibClickListener(new AdapterTipsLibItem.OnTipsLibClickListener() {
            @Override
            public void onDel(String id) {
                TipsLibDetailActivity.this.delId = id;
                // Created once on first delete and reused afterwards, so the listener is
                // registered only once.
                if (deleteConfirmDialog == null) {
                    deleteConfirmDialog = DeleteConfirmDialog.getInstance(8);
                    deleteConfirmDialog.setOnDialogClickListener(new DeleteConfirmDialog.OnDialogClickListener() {
                        @Override
                        public void onConfirmClick() {
                            reqRemoveTemplate(delId);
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
            public void onItemClick(TipsLibItemBean bean,int position) {
                   // The tapped position is passed along with the item id to the detail screen.
                   OneDayTipsDetailActivity.launch(TipsLibDetailActivity.this,bean.getId(),position);
            }
        });
        refreshlayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshList();
            }
        });
    }

    /**
     * Clears the local list and reloads it from the server; used by pull-to-refresh and after a
     * successful insert or delete.
     */
    private void refreshList() {
        resetData();
        refreshlayout.setNoMoreData(false);
        reqListUserTemplate();
    }

    private void resetData() {
        list = new ArrayList<>();
        page = 1;
    }

    /**
     * Greys the add icon once the library holds 10 or more items: 9 items keep green or yellow, 10
     * turn it grey. Only the image changes; the click handler does not check the count, and a
     * failed insert shows the server message in onBizError.
     */
    private void detectAddIcon() {
        if (!ConfigInfoManager.getInstance().isUserOwner()) {
            //不是老板
            if (BizUtils.isCurrentUserEditor()) {
                // editor下，如果个数少于10个，则显示绿色，否则显示灰色
                if (list.size() < 10) {
                    iv_add_tips.setImageResource(R.drawable.ic_add_lib_green);
                } else {
                    iv_add_tips.setImageResource(R.drawable.ic_add_lib_gray);
                }

            }
        } else {
            //是老板
            if (list.size() < 10) {
                iv_add_tips.setImageResource(R.drawable.ic_add_lib_yellow);
            } else {
                iv_add_tips.setImageResource(R.drawable.ic_add_lib_gray);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tips_lib_detail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_tips:
                //创建一个内容
                addTipsLib();
                break;
            case R.id.iv_manager_member:
                CollaboratorActivity.launch(TipsLibDetailActivity.this,
                        tipsLibBean.getName(),
                        tipsLibBean.getId());
                break;
        }
    }

    private void addTipsLib() {
        reqInsertUserTemplate();
    }

    @Override
    protected void recyclerOnDestroy() {

    }

    /**
     * Creates an item with an empty name right away without asking for input; the list is reloaded
     * when the server answers.
     */
    private void reqInsertUserTemplate() {
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("folderId", tipsLibBean.getId());
        requestParams.put("name", "");
        requestParams.put("userId", ConfigInfoManager.getInstance().getLoginUserInfo().getUserId());
        ApiMethod.insertUserTemplate(this, requestParams, "insertUserTemplate");
    }

    private void reqListUserTemplate() {
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("folderId", tipsLibBean.getId());
        ApiMethod.listUserTemplate(this, requestParams, "listUserTemplate");
    }

    private void reqRemoveTemplate(String id) {
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("id", id);
        ApiMethod.removeTemplate(this, requestParams, "removeTemplate");
    }

    /**
     * Sends the whole folder record with only the name replaced, taking cover, description and
     * type from the current bean.
     */
    final void reqUpdateFolder(String str){
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("name", str);
        requestParams.put("cover", tipsLibBean.getCover());
        requestParams.put("id", tipsLibBean.getId());
        requestParams.put("description", tipsLibBean.getDesc());
        requestParams.put("type", tipsLibBean.getType());
        ApiMethod.updateFolderInfo(this, requestParams, "updateFolderInfo");
    }


    /**
     * Each successful response first ends any refresh animation and hides the loading view, then
     * is routed by its api name; data is turned back into JSON so the list case can parse it into
     * item beans.
     */
    @Override
    public void onNext(BaseResponse response) {
        Logger.d(response);
        finishRefreshAndLoadMore(refreshlayout);
        hiddenLoadingView();
        String data = GsonUtils.toJson(response.getData());
        switch (response.getApiName()) {
            case "updateFolderInfo":
                ntb.setTitleText(tempTitle);
                tipsLibBean.setName(tempTitle);
                //还要刷新一层引导页面
                EventBus.getDefault().post(new RefreshTipsGuideEvent());
                break;
            case "listUserTemplate":
                // Replacing the reference keeps list and the adapter's data the same object, which
                // detectAddIcon then counts.
                list = JSONParseUtils.parseList(data, TipsLibItemBean.class);
                adapterTipsLibItem.setNewData(list);
                detectAddIcon();
                break;
            case "insertUserTemplate":
                refreshList();
                break;
            case "removeTemplate":
                refreshList();
                break;

        }

    }

    /**
     * Only insert failures are shown to the user, with the server's message; every error still
     * stops the refresh animation and loading view so the screen does not stay busy.
     */
    @Override
    public void onBizError(BaseResponse response) {
        super.onBizError(response);
        switch (response.getApiName()) {
            case "insertUserTemplate":
               ToastUtils.showShort(response.getMessage());
                break;
        }
        Logger.d(response);
        finishRefreshAndLoadMore(refreshlayout);
        hiddenLoadingView();
    }
}
