/*
 * Runs a drawer screen with a left panel and a content area. The left panel holds the user's own
 * entry and a list of shared contacts, and the content area shows one of two fragments. initViews
 * fills seven menu names, binds them to the list and shows the user's own fragment. Tapping the
 * own entry or a contact closes the drawer and swaps the fragment through switchFragment.
 * curPosition records the tapped contact so that, when the drawer closes, that name moves to the
 * top of the list. isClickUserself decides whether the own-entry indicator shows when the drawer
 * reopens.
 */
package com.elnonex.lazyhero.ui.knowledge;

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

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.base.BaseActivity;
import com.elnonex.lazyhero.base.BaseFragment;
import com.elnonex.lazyhero.ui.knowledge.adapter.ContractsAdapter;
import com.elnonex.lazyhero.ui.knowledge.fragment.MineKnowFragment;
import com.elnonex.lazyhero.ui.knowledge.fragment.ShareKnowFragment;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainKnowledgeActivity extends BaseActivity {

    private static final String TAG = "MainKnowledgeActivity";
    @BindView(R.id.drawerLayout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.rl_user)
    RelativeLayout mUserself;
    @BindView(R.id.lv_left)
    RecyclerView mRecyclerView;
    @BindView(R.id.fl_container)
    FrameLayout mContainer;
    @BindView(R.id.rl_left)
    RelativeLayout mRlLeft;
    @BindView(R.id.iv_userself_portrait)
    ImageView mUserPortrait;
    @BindView(R.id.iv_userself_indicator)
    ImageView mUserIndicator;

    /**
     * Starts as a bare Fragment that is never added, so the first switchFragment call has a
     * current fragment to hide.
     */
    private Fragment currentFrag = new Fragment();
    private ContractsAdapter mAdapter;
    private List<String> leftMenuNames = new ArrayList<>();
    private boolean isClickUserself = true;
    private int curPosition = 0;
    /**
     * Both content fragments are created once with the activity and reused, and switchFragment
     * hides or shows them instead of replacing them.
     */
    private BaseFragment mMineFragment = MineKnowFragment.newInstance();
    private BaseFragment mShareFragment = ShareKnowFragment.newInstance();

    public static void launch(BaseActivity activity) {
        activity.startActivity(new Intent(activity, MainKnowledgeActivity.class));
    }


    @Override
    public void initTopBar() {

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_main_knowledge;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        for (int i = 0; i < 7; i++) {
            leftMenuNames.add("left_item" + i);
        }
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_fff), 0);

        reqShareContracts();
        initRecycleView();
        initListener();

        //初始化先显示自己的Fragment
        switchFragment(mMineFragment);
    }

    private void initRecycleView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given leftMenuNames, the same list that onDrawerClosed later reorders
        // before calling notifyDataSetChanged.
        mAdapter = new ContractsAdapter(R.layout.item_contract, leftMenuNames);
        mRecyclerView.setAdapter(mAdapter);
    }


    private void initListener() {
        mUserself.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.showShort("点击自己");
                mUserIndicator.setVisibility(View.VISIBLE);
                isClickUserself = true;
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                Bundle bundle = new Bundle();
                bundle.putString("用户id", "");
                mMineFragment.setArguments(bundle);
                switchFragment(mMineFragment);
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ToastUtils.showShort("点击共享联系人");
                mUserIndicator.setVisibility(View.GONE);
                isClickUserself = false;
                // Kept until the drawer closes, when onDrawerClosed moves this entry to index 0.
                curPosition = position;
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                // 进入共享人中心
                Bundle bundle = new Bundle();
                bundle.putString("用户id", "");
                mShareFragment.setArguments(bundle);
                switchFragment(mShareFragment);
            }
        });


        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View view, float v) {
                // On each slide step the content area is laid out so its left edge follows the
                // left panel's right edge, with the full display width and height.
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                mContainer.layout(mRlLeft.getRight(), 0, mRlLeft.getRight() + display.getWidth(), display.getHeight());
            }

            @Override
            public void onDrawerOpened(View view) {
                Log.i(TAG, "onDrawerOpened: 打开");
                mUserIndicator.setVisibility(isClickUserself ? View.VISIBLE : View.GONE);
            }

            //把curPosition位置的数据移到集合首位
            @Override
            public void onDrawerClosed(View view) {
                Log.i(TAG, "onDrawerClosed: 关闭");
                // Moves the tapped name to the front: with [a, b, c, d] and curPosition 2, add
                // gives [c, a, b, c, d] and removing index 3 leaves [c, a, b, d]. curPosition then
                // resets to 0, so a later close without a tap inserts and removes the same item
                // and leaves the order unchanged.
                leftMenuNames.add(0, leftMenuNames.get(curPosition));
                leftMenuNames.remove(curPosition + 1);
                curPosition = 0;
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onDrawerStateChanged(int i) {
                Log.i(TAG, "onDrawerStateChanged: 状态变化");
            }
        });

    }

    /**
     * 切换Fragment
     *
     * @param to 要显示的Fragment
     */
    private void switchFragment(Fragment to) {
        // A fragment that is not yet added is put into fl_container, tagged with its class name,
        // after the current one is hidden. A fragment that is already added is shown while the
        // current one is hidden. currentFrag is updated in both cases.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!to.isAdded()) {
            if (currentFrag != null) {
                transaction.hide(currentFrag);
            }
            transaction.add(R.id.fl_container, to, to.getClass().getName()).commit();
        } else {
            transaction.hide(currentFrag).show(to).commit();
        }
        currentFrag = to;
    }

    @Override
    protected void recyclerOnDestroy() {

    }

    public DrawerLayout getDrawerLayout() {
        return mDrawerLayout;
    }


    private void reqShareContracts() {
        Map<String, String> params = new HashMap<>();
    }
}
