/*
 * Lists the user's bound shops page by page, lets the user turn one shop open or closed, and adds
 * a new shop from a login-name and password dialog. Each request goes through ApiMethod tagged
 * with an API name, and every reply returns to onNext or onBizError, which branch on that name.
 * mList is the one list shared with the adapter; pageNum, the tapped row index and its switch view
 * are kept as fields that the change reply reads later. A shop that becomes open is saved in
 * ConfigInfoManager, and a ChangeBusinessShopEvent is posted after each confirmed change.
 */
package com.elnonex.lazyhero.ui.business;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.Switch;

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
import com.elnonex.lazyhero.event.ChangeBusinessShopEvent;
import com.elnonex.lazyhero.ui.business.adapter.BusinessAdapter;
import com.elnonex.lazyhero.ui.business.bean.BusinessBean;
import com.elnonex.lazyhero.utils.json.JSONParseUtils;
import com.elnonex.lazyhero.widget.NormalTitleBar;
import com.elnonex.lazyhero.widget.dialog.BusinessInsertDialog;
import com.google.gson.JsonArray;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddBusinessActivity extends BaseActivity {
    @BindView(R.id.ntb)
    NormalTitleBar mTitleBar;
    @BindView(R.id.rl_add)
    RelativeLayout mLayoutAdd;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private BusinessAdapter mAdapter;
    /**
     * The same list object is handed to the adapter, so refresh clears it in place rather than
     * replacing it.
     */
    private List<BusinessBean> mList = new ArrayList<>();
    private Switch mSwitch;

    /**
     * Page index that starts at 1. Load more increments it before requesting, and onBizError steps
     * it back when a later page fails, so a failed page 2 returns it to 1.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    BusinessInsertDialog mDialog;
    /**
     * Row of the most recent switch tap; the changeBusinessShop branch of onNext reads it,
     * together with mSwitch, when the reply arrives.
     */
    private int curPosition;


    public static void launch(BaseActivity activity) {
        Intent intent = new Intent(activity, AddBusinessActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void recyclerOnDestroy() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_fff), 0);
        // The adapter must exist before initListener registers the child click listener on it; the
        // first page is requested last.
        initRecycleView();
        initListener();
        getBusinessShop();
    }

    private void initListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNum++;
                getBusinessShop();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });

        // The switch is the only registered child click target, so the clicked view is cast to
        // Switch. The lambda parameter shadows the field, hence the explicit this.
        mAdapter.setOnItemChildClickListener((adapter, view, curPosition) -> {
            mSwitch = (Switch) view;
            AddBusinessActivity.this.curPosition = curPosition;
            BusinessBean bean = mList.get(curPosition);
            // The switch is held at the shop's current state (checked when open, unchecked
            // otherwise) until the server replies, and the opposite status is requested.
            if ("open".equals(bean.getSwitchStatus())) {
                mAdapter.setClickable(mSwitch, true);
                changeBusinessShop(bean.getId(), "close");
            } else {
                mAdapter.setClickable(mSwitch, false);
                changeBusinessShop(bean.getId(), "open");
            }
        });

        mLayoutAdd.setOnClickListener(view -> {
            // The dialog is created once and then reused; its listener refers back to mDialog.
            if (mDialog == null) {
                mDialog = BusinessInsertDialog.getInstance();
                mDialog.setOnInsertDialogClickListener(new BusinessInsertDialog.OnDialogClickListener() {
                    @Override
                    public void onRightClick(String name, String pwd) {
                        // An empty name or password shows a toast and leaves the dialog open; the
                        // add request is sent and the dialog dismissed only when both are filled
                        // in.
                        if (TextUtils.isEmpty(name)) {
                            ToastUtils.showShort("请输入大赚钱商家后台登录名");
                            return;
                        }
                        if (TextUtils.isEmpty(pwd)) {
                            ToastUtils.showShort("请输入登录密码");
                            return;
                        }
                        addBusinessShop(name, pwd);
                        mDialog.dismiss();
                    }

                    @Override
                    public void onLeftClick() {
                        mDialog.dismiss();
                    }
                });
            }
            mDialog.show(getSupportFragmentManager(), "BusinessInsertDialog");
        });
    }

    /**
     * Clears the rows and resets to page 1 before requesting, so a pull-to-refresh or a successful
     * add reloads from the start without duplicate rows.
     */
    private void refresh() {
        mList.clear();
        mAdapter.notifyDataSetChanged();
        pageNum = 1;
        getBusinessShop();
    }

    private void initRecycleView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BusinessAdapter(R.layout.item_business, mList);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onNext(BaseResponse response) {
        // Runs for every successful reply, before branching on the API name.
        finishRefreshAndLoadMore(mRefreshLayout);
        BasePageBean bean = JSONParseUtils.parse(GsonUtils.toJson(response.getData()), BasePageBean.class);
        String apiName = response.getApiName();
        switch (apiName) {
            case "getBusinessShop":
                JsonArray list = bean.getList();
                for (int i = 0; i < list.size(); i++) {
                    BusinessBean businessBean = JSONParseUtils.parse(list.get(i).toString(), BusinessBean.class);
                    // Any shop the server reports as open is saved as the current one; if several
                    // are open, the last one parsed wins.
                    if ("open".equals(businessBean.getSwitchStatus())) {
                        ConfigInfoManager.getInstance().saveBusinessBean(businessBean);
                    }
                    mList.add(businessBean);
                }
                if (!bean.isHasNextPage()) {
                    // On the last page, load more is finished after 100 ms with the no-more-data
                    // flag set, so further pulls stop loading.
                    mRefreshLayout.finishLoadMore(100, true, true);
                }
                mAdapter.setNewData(mList);
                break;
            case "changeBusinessShop":
                // The bean still holds its old status at this point, so a shop that was open shows
                // its switch unchecked and a closed one shows it checked. openSelectBusinessShop
                // then flips the stored status to match.
                BusinessBean mCurBean = mList.get(curPosition);
                if ("open".equals(mCurBean.getSwitchStatus())) {
                    mAdapter.setClickable(mSwitch, false);
                } else {
                    mAdapter.setClickable(mSwitch, true);
                }
                openSelectBusinessShop(mCurBean.getId());
                EventBus.getDefault().post(new ChangeBusinessShopEvent());
                break;
            case "addBusinessShop":
                refresh();
                break;
        }

    }

    @Override
    public void onBizError(BaseResponse response) {
        super.onBizError(response);
        finishRefreshAndLoadMore(mRefreshLayout);
        // Only a failed fetch beyond the first page rolls pageNum back, so the same page is asked
        // for again on the next load more.
        if ("getBusinessShop".equals(response.getApiName()) && pageNum > 1) {
            pageNum--;
        }
        ToastUtils.showShort(response.getMessage());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_business;
    }

    @Override
    public void initTopBar() {
        mTitleBar.setLeftImageSrc(R.drawable.icon_arrow_left);
        mTitleBar.setTitleText("绑定大赚钱商家");
        mTitleBar.setOnLeftImageListener(view -> {
            finish();
        });
    }

    /**
     * Makes the given shop the only open one. It toggles that shop's status and saves it (or null
     * when it closes), and sets every other row to close, redrawing only the rows that were open.
     * Example: with A open, B closed and id B, A becomes close and is redrawn, while B becomes
     * open and is saved. B itself is not redrawn here, because onNext has already set its switch.
     */
    private void openSelectBusinessShop(String id) {
        for (int i = 0; i < mList.size(); i++) {
            if (id.equals(mList.get(i).getId())) {
                if ("open".equals(mList.get(i).getSwitchStatus())) {
                    mList.get(i).setSwitchStatus("close");
                    ConfigInfoManager.getInstance().saveBusinessBean(null);
                } else {
                    mList.get(i).setSwitchStatus("open");
                    ConfigInfoManager.getInstance().saveBusinessBean(mList.get(i));
                }
            } else {
                if ("open".equals(mList.get(i).getSwitchStatus())) {
                    mList.get(i).setSwitchStatus("close");
                    mAdapter.notifyItemChanged(i);
                } else {
                    mList.get(i).setSwitchStatus("close");
                }
            }
        }
    }

    private void getBusinessShop() {
        // Rows from the reply are appended to mList, so pageNum must already point at the page
        // wanted.
        HashMap hashMap = new HashMap<>();
        hashMap.put("pageNum", pageNum);
        hashMap.put("pageSize", pageSize);
        ApiMethod.getBusinessShop(this, hashMap, "getBusinessShop");
    }

    private void changeBusinessShop(String id, String value) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("shopId", id);
        hashMap.put("switchStatus", value);
        // Requires a logged-in user, since the user id is read from the stored login info.
        hashMap.put("userId", ConfigInfoManager.getInstance().getLoginUserInfo().getUserId());
        ApiMethod.changeBusinessShop(this, hashMap, "changeBusinessShop");
    }

    /**
     * When this succeeds, onNext reloads the list from page 1.
     */
    final void addBusinessShop(String name, String pwd) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("loginName", name);
        hashMap.put("password", pwd);
        ApiMethod.addBusinessShop(this, hashMap, "addBusinessShop");
    }
}
