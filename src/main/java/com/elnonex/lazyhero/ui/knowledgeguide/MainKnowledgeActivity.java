/*
 * Shows either the user's own knowledge content or that of a sharing contact, who is picked from a
 * paged contact list in a left drawer. initViews marks the logged-in user as current owner in
 * ConfigInfoManager, requests page one of the contacts and shows the reused MineKnowFragment.
 * Responses arrive in onNext, which appends beans to mShareContracts, the same list object the
 * adapter holds. Tapping a contact records it as owner and swaps in a fresh ShareKnowFragment
 * carrying the contact's id, name and image; once the drawer closes, that contact moves to the
 * top, marked as shown. Tapping the user row restores the user as owner and shows MineKnowFragment
 * again.
 */
package com.elnonex.lazyhero.ui.knowledgeguide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.elnonex.baselib.api.bean.BasePageBean;
import com.elnonex.baselib.api.bean.BaseResponse;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.api.ApiMethod;
import com.elnonex.lazyhero.base.BaseActivity;
import com.elnonex.lazyhero.base.BaseFragment;
import com.elnonex.lazyhero.config.ConfigInfoManager;
import com.elnonex.lazyhero.ui.knowledge.adapter.ContractsAdapter;
import com.elnonex.lazyhero.ui.knowledge.bean.ShareContractBean;
import com.elnonex.lazyhero.ui.knowledgeguide.fragment.MineKnowFragment;
import com.elnonex.lazyhero.ui.knowledgeguide.fragment.ShareKnowFragment;
import com.elnonex.lazyhero.utils.json.JSONParseUtils;
import com.elnonex.lazyhero.utils.pic.ImageLoaderUtils;
import com.google.gson.JsonArray;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainKnowledgeActivity extends BaseActivity {

    private static final String TAG = "MainKnowledgeActivity";
    @BindView(R.id.drawerLayout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.lv_left)
    RecyclerView mRecyclerView;
    @BindView(R.id.fl_container)
    FrameLayout mContainer;
    /**
     * Starts as an empty placeholder so the first switchFragment call has a non-null fragment to
     * hide. Later it holds the fragment last shown, or null right after the on-screen share
     * fragment is removed.
     */
    private Fragment currentFrag = new Fragment();
    @BindView(R.id.rl_left)
    RelativeLayout mRlLeft;
    @BindView(R.id.rl_user)
    RelativeLayout mUserself;
    @BindView(R.id.iv_userself_portrait)
    ImageView mUserPortrait;
    @BindView(R.id.iv_userself_indicator)
    ImageView mUserIndicator;
    /**
     * Backs the drawer list. The adapter is built on this same object, and onNext, onRefresh and
     * the drawer-close reordering all change it in place.
     */
    private List<ShareContractBean> mShareContracts = new ArrayList<>();
    private BaseFragment mShareFragment;
    private ContractsAdapter mAdapter;
    private boolean isClickUserself = true;
    /**
     * Adapter index of the last tapped contact; onDrawerClosed reads it to pick the entry to move
     * to the top.
     */
    private int curPosition = 0;
    /**
     * Created once and reused, so switching back to the user's own view shows the existing
     * fragment instead of adding a new one.
     */
    private BaseFragment mMineFragment = MineKnowFragment.newInstance();
    /**
     * Page requested next, starting at 1. onLoadMore increments it and onRefresh resets it to 1
     * before calling reqShareContracts.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Set only by a contact tap and cleared in onDrawerClosed, so the list is reordered only when
     * the drawer closes after a contact was chosen.
     */
    private boolean isNeed = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_knowledge;
    }

    @Override
    public void initTopBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Owner state is set before the first request and the first fragment switch, so the Mine
        // fragment starts with the logged-in user as current owner.
        ConfigInfoManager.getInstance().setIsUserOwner(true);
        ConfigInfoManager.getInstance().setCurrentOwnerId(ConfigInfoManager.getInstance().getLoginUserInfo().getUserId());
        reqShareContracts();
        initRecycleView();
        initListener();
        switchFragment(mMineFragment);
    }

    private void initRecycleView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ContractsAdapter(R.layout.item_contract, mShareContracts);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initListener() {
        //监听侧滑关闭的View，关闭时获取上一个选中true的View，并讲其放到第一个位置，如果存在多个选中设置为false
        mUserself.setOnClickListener(view -> {
            // The user row shows its own indicator and clears the show flag of every contact. It
            // does not set isNeed, so the drawer close that follows leaves the list order as it
            // is.
            mUserIndicator.setVisibility(View.VISIBLE);
            isClickUserself = true;
            resetShow(mShareContracts);
            mAdapter.setNewData(mShareContracts);
            mDrawerLayout.closeDrawer(Gravity.LEFT);
            switchFragment(mMineFragment);
            ConfigInfoManager.getInstance().setIsUserOwner(true);
            ConfigInfoManager.getInstance().setCurrentOwnerId(ConfigInfoManager.getInstance().getLoginUserInfo().getUserId());
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mShareContracts.size() > position) {
                ShareContractBean shareContractBean = mShareContracts.get(position);
                // The contact's id becomes the current owner here, but setIsUserOwner(false) is
                // called only after the new fragment has been switched in.
                ConfigInfoManager.getInstance().setCurrentOwnerId(shareContractBean.getId());
            }
            mUserIndicator.setVisibility(View.INVISIBLE);
            isNeed = true;
            isClickUserself = false;
            curPosition = position;
            mDrawerLayout.closeDrawer(Gravity.LEFT);
            Bundle data = new Bundle();
            data.putString("id", mShareContracts.get(position).getId());
            data.putString("name", mShareContracts.get(position).getNickName());
            data.putString("image", mShareContracts.get(position).getHeadImg());
            // An earlier share fragment is removed rather than hidden, because each contact gets a
            // new instance. If it was on screen, currentFrag is cleared so switchFragment does not
            // try to hide a removed fragment.
            if (mShareFragment != null && mShareFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().remove(mShareFragment).commit();
                if (currentFrag == mShareFragment) {
                    currentFrag = null;
                }
            }
            // The new instance has not been added yet, so switchFragment takes its add branch.
            mShareFragment = ShareKnowFragment.newInstance();
            mShareFragment.setArguments(data);
            switchFragment(mShareFragment);
            ConfigInfoManager.getInstance().setIsUserOwner(false);
        });

        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerClosed(@NonNull View view) {
                Log.i(TAG, "onDrawerClosed: " + "关闭");
                // Example: with the list [A, B, C] and curPosition 2, C is marked shown and
                // inserted at index 0, giving [C, A, B, C]. Index 3 is then removed, leaving [C,
                // A, B]. The +1 accounts for the shift caused by the insert.
                if (isNeed) {
                    resetShow(mShareContracts);
                    ShareContractBean shareContractBean = mShareContracts.get(curPosition);
                    shareContractBean.setShow(true);
                    mShareContracts.add(0, shareContractBean);
                    mShareContracts.remove(curPosition + 1);
                    mAdapter.setNewData(mShareContracts);
                }
                isNeed = false;
            }

            @Override
            public void onDrawerSlide(@NonNull View view, float slideOffset) {
                WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                Display display = windowManager.getDefaultDisplay();
                // On every slide step the content container is laid out from the drawer panel's
                // current right edge to that edge plus the display width. The content therefore
                // moves sideways with the panel instead of staying under it.
                mContainer.layout(mRlLeft.getRight(), 0, mRlLeft.getRight() + display.getWidth(), display.getHeight());
            }

            @Override
            public void onDrawerOpened(@NonNull View view) {
                Log.i(TAG, "onDrawerOpened: " + "打开");
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                Log.i(TAG, "onDrawerStateChanged: " + "状态变化");
            }
        });

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The next page is appended to the list in onNext rather than replacing it.
                pageNum++;
                reqShareContracts();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                // The list is emptied and the adapter notified before the request, so stale rows
                // disappear while page 1 loads.
                mShareContracts.clear();
                mAdapter.notifyDataSetChanged();
                reqShareContracts();
            }
        });
    }

    @Override
    public void onNext(BaseResponse response) {
        // The refresh and load-more indicators are both stopped first, whatever the api name is.
        finishRefreshAndLoadMore(mRefreshLayout);
        //获取data数据
        BasePageBean data = JSONParseUtils.parse(GsonUtils.toJson(response.getData()),
                BasePageBean.class);
        String apiName = response.getApiName();
        // The api name is the tag passed in reqShareContracts, so only that request is handled
        // here and other names fall through.
        switch (apiName) {
            case "reqShareContracts":
                JsonArray jsonElements = data.getList();
                for (int i = 0; i < jsonElements.size(); i++) {
                    ShareContractBean bean = JSONParseUtils.parse(jsonElements.get(i).toString(),
                            ShareContractBean.class);
                    mShareContracts.add(bean);
                }
                // When there is no further page, load-more is finished after 100 ms, marked
                // successful and flagged as having no more data.
                if (!data.isHasNextPage()) {
                    mRefreshLayout.finishLoadMore(100, true, true);
                }
                // the first entry of the first page is the logged-in user
                if (pageNum == 1 && !mShareContracts.isEmpty()) {
                    // That entry fills the header portrait and is removed, so the drawer list
                    // holds only contacts. Pages after the first are appended unchanged.
                    setMineData(mShareContracts.get(0));
                    mShareContracts.remove(0);
                }
                mAdapter.setNewData(mShareContracts);
                break;
        }
    }

    private void setMineData(ShareContractBean shareContractBean) {
        // The portrait URL is the fixed host prefix joined with the bean's head image path, and it
        // is displayed as a circle.
        ImageLoaderUtils.displayCircle(this, mUserPortrait, "https://static.example/" + shareContractBean.getHeadImg());
    }

    @Override
    public void onBizError(BaseResponse response) {
        super.onBizError(response);
    }

    @Override
    protected void recyclerOnDestroy() {

    }

    /**
     * Starts this activity from any BaseActivity with no extras.
     */
    public static void launch(BaseActivity activity) {
        activity.startActivity(new Intent(activity, MainKnowledgeActivity.class));
    }

    /*
     *   Fragment 切换
     * */
    private void switchFragment(Fragment targetFrag) {
        // An already added fragment is shown while the current one is hidden. A new fragment is
        // added to fl_container with its class name as tag, and the current one is hidden first
        // when there is one.
        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
        if (targetFrag.isAdded()) {
            trx.hide(currentFrag).show(targetFrag).commit();
        } else {
            if (currentFrag != null) {
                trx.hide(currentFrag);
            }
            trx.add(R.id.fl_container, targetFrag, targetFrag.getClass().getName()).commit();
        }
        // Recorded after the commit so the next switch knows which fragment to hide.
        this.currentFrag = targetFrag;
    }

    public DrawerLayout getDrawerLayout() {
        return mDrawerLayout;
    }

    //请求共享人列表
    private void reqShareContracts() {
        // Page number and page size are sent as the paging parameters, and the result returns
        // through onNext with the api name reqShareContracts.
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        ApiMethod.reqShareContracts(this, map
                , "reqShareContracts");
    }

    //重置每个选中的选项
    public void resetShow(List<ShareContractBean> list) {
        // Clears the show flag on every bean in place, so callers can then mark a single entry.
        for (ShareContractBean bean : list) {
            bean.setShow(false);
        }
    }
}
