/*
 * Shows a paged, switchable list in one of two modes picked by the "type" extra: 0 lists followed
 * shops, and any other value lists shared knowledge libraries. Each request goes through ApiMethod
 * tagged with an api name, and the reply comes back to onNext or onBizError, which switch on that
 * name. pageNum is shared by refresh and load-more, while curShopPos/curKnowPos and the last
 * tapped Switch remember which row a change request came from so its reply can update that row.
 * Tapping the band image binds with the stored union id, or starts a login whose
 * WxOpenSuccessEvent leads to getUnionId, then bindMiniProgramUser, then a shop reload.
 */
package com.elnonex.lazyhero.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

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
import com.elnonex.lazyhero.config.PreferencesUtils;
import com.elnonex.lazyhero.event.ChangeShopEvent;
import com.elnonex.lazyhero.event.WxOpenSuccessEvent;
import com.elnonex.lazyhero.ui.setting.adapter.KnowledgeAdapter;
import com.elnonex.lazyhero.ui.setting.adapter.ShopAdapter;
import com.elnonex.lazyhero.ui.setting.bean.KnowledgeBean;
import com.elnonex.lazyhero.ui.setting.bean.ShopBean;
import com.elnonex.lazyhero.ui.setting.bean.UnionIdBean;
import com.elnonex.lazyhero.utils.ImageUtil;
import com.elnonex.lazyhero.utils.json.JSONParseUtils;
import com.elnonex.lazyhero.widget.NormalTitleBar;
import com.elnonex.lazyhero.widget.dialog.CooperationDialog;
import com.elnonex.lazyhero.widget.dialog.MiniProgramDialog;
import com.elnonex.lazyhero.wxapi.WxShareAndLoginUtils;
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

public class ShopChangeActivity extends BaseActivity {

    private static final String TAG = "ShopChangeActivity";

    @BindView(R.id.ntb)
    NormalTitleBar mTitleBar;

    @BindView(R.id.refreshlayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.rl_empty_knowledge)
    RelativeLayout mEmptyKnowledge;

    @BindView(R.id.rl_empty_shop)
    LinearLayout mEmptyShop;

    @BindView(R.id.tv_shop_title)
    TextView mTextView;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.ll_bottom)
    LinearLayout mLayoutBottom;

    @BindView(R.id.text_he_zuo)
    TextView mComplain;

    @BindView(R.id.iv_band)
    ImageView mIvBand;

    /**
     * Mode flag read once in initViews: 0 is shop mode, any other value is knowledge mode; it
     * picks the adapter, the request and the title.
     */
    private int mType;
    /**
     * The same list object is handed to the shop adapter and later to setNewData, so changes made
     * here show after a notify call.
     */
    private List<ShopBean> mShops = new ArrayList<>();
    private List<KnowledgeBean> mKnowledges = new ArrayList<>();
    private ShopAdapter mShopAdapter;
    private KnowledgeAdapter mKnowledgeAdapter;
    /**
     * 1-based page counter: load-more raises it, refresh resets it to 1, and a failed list request
     * lowers it again.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Switch view last tapped in each mode; onNext sets its clickable state when the change reply
     * arrives.
     */
    private Switch mShopSwitch;
    private Switch mKnowSwitch;
    /**
     * Inflated only in shop mode and attached only once a shop list reply has rows; it shifts
     * adapter positions by one.
     */
    private View mHeadView;
    /**
     * Data-list indexes of the last tapped row, -1 until a switch is tapped; the change replies
     * read the bean at this index.
     */
    private int curShopPos = -1;
    private int curKnowPos = -1;
    private CooperationDialog mCooperationDialog;
    private MiniProgramDialog mMiniProgramDialog;

    /**
     * Pass 0 as type for the shop list; any other value opens the knowledge list.
     */
    public static void launch(Activity from, int type) {
        Intent intent = new Intent(from, ShopChangeActivity.class);
        intent.putExtra("type", type);
        from.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_change;
    }


    /**
     * Registers for events before any request so a login result can reach wxOpenSuccessEvent;
     * recyclerOnDestroy unregisters. mType must be read before initRecycleView, which picks the
     * adapter from it.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        if (getIntent() != null) {
            mType = getIntent().getIntExtra("type", 0);
        }
        initRecycleView();
        initListener();
        // Only shop mode shows the bottom bar and fills it with the cooperation link.
        if (mType == 0) {
            getShopList();
            mLayoutBottom.setVisibility(View.VISIBLE);
            setText();
        } else {
            reqShareContracts();
            mLayoutBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Only one of the two adapters is created; the other stays null, which is why initListener
     * checks each for null.
     */
    private void initRecycleView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (mType == 0) {
            mShopAdapter = new ShopAdapter(R.layout.item_shop, mShops);
            mHeadView = View.inflate(this, R.layout.item_shop_head, null);
            mRecyclerView.setAdapter(mShopAdapter);
        } else {
            mKnowledgeAdapter = new KnowledgeAdapter(R.layout.item_shop, mKnowledges);
            mRecyclerView.setAdapter(mKnowledgeAdapter);
        }
    }

    private void initListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageNum is raised before the request, so getShopList or reqShareContracts sends
                // the next page; onBizError lowers it back on failure.
                pageNum++;
                if (mType == 0) {
                    getShopList();
                } else {
                    reqShareContracts();
                }

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The list is cleared and the adapter notified before the request, so rows from
                // the old pages are not shown while page 1 loads.
                pageNum = 1;
                if (mType == 0) {
                    mShops.clear();
                    mShopAdapter.notifyDataSetChanged();
                    getShopList();

                } else {
                    mKnowledges.clear();
                    mKnowledgeAdapter.notifyDataSetChanged();
                    reqShareContracts();
                }
            }
        });

        if (mShopAdapter != null) {
            // Sends the opposite of the row's current status; the bean itself is not changed until
            // the "changeShop" reply runs openSelectShop.
            mShopAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                Log.i(TAG, "initListener: " + position);
                mShopSwitch = (Switch) view;
                curShopPos = position;
                ShopBean bean = mShops.get(position);
                if ("open".equals(bean.getSwitchStatus())) {
                    changeShop(bean.getId(), "close");
                    mShopAdapter.setClickable(mShopSwitch, true);
                } else {
                    changeShop(bean.getId(), "open");
                    mShopAdapter.setClickable(mShopSwitch, false);
                }

            });
        }

        if (mKnowledgeAdapter != null) {
            // Same pattern as shops, driven by the bean's default flag instead of a status string;
            // the bean changes only in the "changeKnowledgeLib" reply.
            mKnowledgeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                mKnowSwitch = (Switch) view;
                curKnowPos = position;
                KnowledgeBean bean = mKnowledges.get(position);
                if (bean.isDefaultFlag()) {
                    mKnowledgeAdapter.setClickable(mKnowSwitch, true);
                    changeKnowledgeLib(bean.getId(), "close");
                } else {
                    mKnowledgeAdapter.setClickable(mKnowSwitch, false);
                    changeKnowledgeLib(bean.getId(), "open");
                }
            });
        }

        mIvBand.setOnClickListener(v -> {
            // Both a null and an empty union id lead to login instead of binding.
            if (ConfigInfoManager.getInstance().getLoginUserInfo().getUnionId() != null && !TextUtils.isEmpty(ConfigInfoManager.getInstance().getLoginUserInfo().getUnionId())) {
                bindMiniProgramUser(ConfigInfoManager.getInstance().getLoginUserInfo().getUnionId());
            } else {
                WxShareAndLoginUtils.WxLogin(this);
            }
        });

    }

    /**
     * The dialog is created once and reused; its right button saves the bg_code drawable to the
     * gallery, named with the current time in milliseconds.
     */
    private void ShowCodeDialog() {
        if (mMiniProgramDialog == null) {
            mMiniProgramDialog = MiniProgramDialog.getInstance();
            mMiniProgramDialog.setOnInsertDialogClickListener(new MiniProgramDialog.OnDialogClickListener() {
                @Override
                public void onLeftClick() {
                    mMiniProgramDialog.dismiss();
                }

                @Override
                public void onRightClick() {
                    Bitmap mBitmap = ImageUtil.drawableToBitmap(getResources().getDrawable(R.drawable.bg_code));
                    ImageUtil.saveBmp2Gallery(ShopChangeActivity.this, mBitmap, System.currentTimeMillis() + "", true);
                    mMiniProgramDialog.dismiss();
                }
            });
        }
        mMiniProgramDialog.show(getSupportFragmentManager(), "miniProgramDialog");
    }

    @Override
    public void initTopBar() {
        mTitleBar.setTitleText(mType == 0 ? "切换店铺" : "切换知识");
        mTitleBar.setLeftImageSrc(R.drawable.icon_arrow_left);
        mTitleBar.setOnLeftImageListener(v -> finish());
    }

    @Override
    public void onNext(BaseResponse resp) {
        // Every reply first stops the refresh and load-more indicators. The data is turned back
        // into JSON and parsed as a page bean for all replies, including non-page ones.
        finishRefreshAndLoadMore(mRefreshLayout);
        String data = GsonUtils.toJson(resp.getData());
        BasePageBean parse = JSONParseUtils.parse(data, BasePageBean.class);
        switch (resp.getApiName()) {
            case "listFollowShops":
                JsonArray list1 = parse.getList();
                // Appends the page to the list; each shop whose status is "open" is saved, so when
                // several are open the last one in the page is what stays saved.
                for (int i = 0; i < list1.size(); i++) {
                    ShopBean parse1 = JSONParseUtils.parse(list1.get(i).toString(), ShopBean.class);
                    if ("open".equals(parse1.getSwitchStatus())) {
                        ConfigInfoManager.getInstance().saveShopBean(parse1);
                    }
                    mShops.add(parse1);
                }
                // No next page: finishLoadMore ends after 100 ms with success and marks no more
                // data, so further pulls do not load.
                if (!parse.isHasNextPage()) {
                    mRefreshLayout.finishLoadMore(100, true, true);
                }

                if (mShops.size() > 0) {
                    // A header that already has a parent is already attached; checking it keeps
                    // later pages from adding it twice.
                    if (mHeadView.getParent() == null) {
                        mShopAdapter.addHeaderView(mHeadView);
                    }
                    mEmptyKnowledge.setVisibility(View.GONE);
                    mEmptyShop.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mTextView.setVisibility(View.VISIBLE);
                    mTextView.setText("打开开关可以设置输入法中当前的店铺");
                } else {
                    // An empty result drops the header and shows the empty-shop view in place of
                    // the list.
                    mShopAdapter.removeHeaderView(mHeadView);
                    mEmptyShop.setVisibility(View.VISIBLE);
                    mEmptyKnowledge.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.GONE);
                    mShopAdapter.removeAllHeaderView();
                    mTextView.setVisibility(View.GONE);
                }
                mShopAdapter.setNewData(mShops);
                break;
            case "changeShop":
                // The bean still holds its old status here, so "open" means the switch was just
                // turned off; the clickable state is set opposite to what the tap set.
                ShopBean shopBean = mShops.get(curShopPos);
                if ("open".equals(shopBean.getSwitchStatus())) {
                    mShopAdapter.setClickable(mShopSwitch, false);
                } else {
                    mShopAdapter.setClickable(mShopSwitch, true);
                }
                // openSelectShop flips this shop and closes every other one; ChangeShopEvent is
                // then posted for other subscribers.
                openSelectShop(shopBean.getId());
                Log.i(TAG, "onNext: " + mShops.get(curShopPos).getId());
                EventBus.getDefault().post(new ChangeShopEvent());
                break;
            case "reqShareContracts":
                JsonArray list2 = parse.getList();
                for (int i = 0; i < list2.size(); i++) {
                    KnowledgeBean parse1 = JSONParseUtils.parse(list2.get(i).toString(), KnowledgeBean.class);
                    mKnowledges.add(parse1);
                }
                if (!parse.isHasNextPage()) {
                    mRefreshLayout.finishLoadMore(100, true, true);
                }
                if (mKnowledges.size() > 0) {
                    mEmptyKnowledge.setVisibility(View.GONE);
                    mEmptyShop.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mTextView.setVisibility(View.VISIBLE);
                    mTextView.setText("打开开关可以设置输入法中默认的知识库");
                } else {
                    mEmptyKnowledge.setVisibility(View.VISIBLE);
                    mEmptyShop.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.GONE);
                    mTextView.setVisibility(View.GONE);
                }
                mKnowledgeAdapter.setNewData(mKnowledges);
                break;
            case "changeKnowledgeLib":
                // As with shops, the flag read here is the value from before the tap.
                KnowledgeBean knowledgeBean = mKnowledges.get(curKnowPos);
                if (knowledgeBean.isDefaultFlag()) {
                    mKnowledgeAdapter.setClickable(mKnowSwitch, false);
                } else {
                    mKnowledgeAdapter.setClickable(mKnowSwitch, true);
                }
                openSelectKnowledge(knowledgeBean.getId());

                Log.i(TAG, "onNext: " + mKnowledges.get(curKnowPos).getId());
                break;
            case "getUnionId":
                // The reply data holds the union id, which goes straight into the bind request.
                UnionIdBean unionIdBean = JSONParseUtils.parse(data, UnionIdBean.class);
                bindMiniProgramUser(unionIdBean.getUnionId());
                break;
            case "bindMiniProgramUser":
                // Reloads from page 1, as a refresh does, so the bound shops join without repeats.
                pageNum = 1;
                mShops.clear();
                getShopList();
                break;
        }
    }

    @Override
    public void onBizError(BaseResponse resp) {
        // After the base handling, each failure is handled by api name, and the server message is
        // shown as a toast for every case.
        super.onBizError(resp);
        switch (resp.getApiName()) {
            case "changeKnowledgeLib":
                // Redraws the tapped row from its unchanged bean so the switch returns to its old
                // state; the knowledge list has no header, so no offset is added.
                mKnowledgeAdapter.notifyItemChanged(curKnowPos);
                break;
            case "changeShop":
                // +1 skips the header view
                mShopAdapter.notifyItemChanged(curShopPos + 1);
                break;
            case "listFollowShops":
            case "reqShareContracts":
                // The failed page is requested again on the next load-more.
                finishRefreshAndLoadMore(mRefreshLayout);
                // Example: a load-more from page 2 to 3 fails, pageNum drops back to 2, and the
                // next load-more asks for page 3 again. A failed page 1 stays at 1.
                if (pageNum > 1) {
                    pageNum--;
                }
                break;
            case "bindMiniProgramUser":
                // Only this bind error code shows the mini program code dialog; any other bind
                // error only shows the toast.
                if (resp.getCode() == 95013) {
                    ShowCodeDialog();
                }
                break;
        }
        ToastUtils.showShort(resp.getMessage());
    }

    @Override
    protected void recyclerOnDestroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Asks for the current page of shops with fixed filters: audit passed, publish open, no
     * ordering; the reply is handled under "listFollowShops".
     */
    public void getShopList() {

        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("auditStatus", "pass");
        paramMap.put("publishStatus", "open");
        paramMap.put("orderByClause", "");
        paramMap.put("pageNum", pageNum);
        paramMap.put("pageSize", pageSize);
        ApiMethod.listFollowShops(this, paramMap, "listFollowShops");
    }

    public void changeShop(String shopId, String switchStatus) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("shopId", shopId);
        paramMap.put("switchStatus", switchStatus);
        ApiMethod.changeShop(this, paramMap, "changeShop");
    }

    private void reqShareContracts() {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("pageNum", pageNum);
        paramMap.put("pageSize", pageSize);
        ApiMethod.reqShareContracts(this, paramMap, "reqShareContracts");
    }

    /**
     * The knowledge bean's id is sent as defaultUserId.
     */
    public void changeKnowledgeLib(String defaultUserId, String switchStatus) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("defaultUserId", defaultUserId);
        paramMap.put("switchStatus", switchStatus);
        ApiMethod.changeKnowledgeLib(this, paramMap, "changeKnowledgeLib");
    }

    /**
     * Toggles the flag on the matching id and clears it on every other row, leaving at most one
     * default. Only rows whose flag is cleared here are notified; the matching row is not.
     */
    public void openSelectKnowledge(String id) {
        for (int i = 0; i < mKnowledges.size(); i++) {
            if (id.equals(mKnowledges.get(i).getId())) {
                if (mKnowledges.get(i).isDefaultFlag()) {
                    mKnowledges.get(i).setDefaultFlag(false);
                } else {
                    mKnowledges.get(i).setDefaultFlag(true);
                }
            } else {
                if (mKnowledges.get(i).isDefaultFlag()) {
                    mKnowledges.get(i).setDefaultFlag(false);
                    mKnowledgeAdapter.notifyItemChanged(i);
                } else {
                    mKnowledges.get(i).setDefaultFlag(false);
                }

            }
        }
    }

    /**
     * Toggles the matching shop and closes every other, leaving at most one open. The saved shop
     * follows: null when closed, the bean when opened. Notified positions add 1 for the header.
     */
    public void openSelectShop(String id) {
        for (int i = 0; i < mShops.size(); i++) {
            if (id.equals(mShops.get(i).getId())) {
                if ("open".equals(mShops.get(i).getSwitchStatus())) {
                    mShops.get(i).setSwitchStatus("close");
                    ConfigInfoManager.getInstance().saveShopBean(null);
                } else {
                    mShops.get(i).setSwitchStatus("open");
                    ConfigInfoManager.getInstance().saveShopBean(mShops.get(i));
                }
            } else {
                if ("open".equals(mShops.get(i).getSwitchStatus())) {
                    mShops.get(i).setSwitchStatus("close");
                    // +1 skips the header view
                    mShopAdapter.notifyItemChanged(i + 1);
                } else {
                    mShops.get(i).setSwitchStatus("close");
                }
            }
        }
    }

    /**
     * Puts a clickable span on the last eight characters of the text, after the colon, which opens
     * the cooperation dialog; its right button saves the bg_cooperation drawable to the gallery.
     */
    private void setText() {
        SpannableStringBuilder spannableString = new SpannableStringBuilder("商务合作请联系：示例科技商务合作");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (mCooperationDialog == null) {
                    mCooperationDialog = CooperationDialog.getInstance();
                    mCooperationDialog.setOnInsertDialogClickListener(new CooperationDialog.OnDialogClickListener() {
                        @Override
                        public void onLeftClick() {
                            mCooperationDialog.dismiss();
                        }

                        @Override
                        public void onRightClick() {
                            Bitmap mBitmap = ImageUtil.drawableToBitmap(getResources().getDrawable(R.drawable.bg_cooperation));
                            ImageUtil.saveBmp2Gallery(ShopChangeActivity.this, mBitmap, System.currentTimeMillis() + "", true);
                            mCooperationDialog.dismiss();
                        }
                    });
                }
                mCooperationDialog.show(getSupportFragmentManager(), "cooperationDialog");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_4A85F4));
                ds.setUnderlineText(false);
            }
        }, 8, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mComplain.setTextSize(12);
        mComplain.setText(spannableString);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps.
        mComplain.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The reply is handled under "getUnionId", which then binds with the returned id.
     */
    public void getUnionId(String accessToken, String openId) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("accessToken", accessToken);
        paramMap.put("openId", openId);
        paramMap.put("userId", ConfigInfoManager.getInstance().getLoginUserInfo().getUserId());
        ApiMethod.getUnionId(this, paramMap, "getUnionId");
    }

    /**
     * Runs on the main thread; the token and open id are read from preferences, where the login
     * step stored them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxOpenSuccessEvent(WxOpenSuccessEvent wxOpenSuccessEvent) {
        getUnionId(PreferencesUtils.getString(ShopChangeActivity.this, "access_token"), PreferencesUtils.getString(ShopChangeActivity.this, "open_id"));
    }

    /**
     * The reply reloads the shop list; error code 95013 shows the code dialog instead.
     */
    public void bindMiniProgramUser(String unionId) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("unionId", unionId);
        ApiMethod.bindMiniProgramUser(this, paramMap, "bindMiniProgramUser");
    }
}
