/*
 * A message centre screen with a tab strip above a ViewPager of message fragments. initViews
 * builds the pager adapter first, then derives one tab per adapter page from the page titles, then
 * wires the listeners. Choosing a tab moves the pager. Settling on a page moves the tab highlight,
 * so swiping and tapping keep the two in step. initTopBar sets a back icon that closes the screen
 * and a fixed title.
 */
package com.elnonex.lazyhero.ui.message;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.base.BaseActivity;
import com.elnonex.lazyhero.ui.message.adapter.MessageAdapter;
import com.elnonex.lazyhero.ui.message.bean.TabEntity;
import com.elnonex.lazyhero.widget.NormalTitleBar;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * des:消息中心
 */
public class MessageActivity extends BaseActivity {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;

    @BindView(R.id.sliding_tabs)
    CommonTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    private MessageAdapter mAdapter;
    /**
     * Indexed by page position, so the adapter must have at most three pages or the tab loop runs
     * past these arrays; both states use the same drawable.
     */
    private int[] mIconSelectIds = {
            R.drawable.ic_ab_done, R.drawable.ic_ab_done,
            R.drawable.ic_ab_done
    };
    private int[] mIconUnSelectIds = {
            R.drawable.ic_ab_done, R.drawable.ic_ab_done,
            R.drawable.ic_ab_done};

    public static void launch(BaseActivity baseActivity) {
        Intent intent = new Intent(baseActivity, MessageActivity.class);
        baseActivity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The tabs are built before the listeners are attached, so setting the tab data does not
        // reach the pager.
        initView();
        initListener();
    }

    @Override
    public void initTopBar() {
        ntb.setLeftImageSrc(R.drawable.icon_back);
        ntb.setOnLeftImageListener((v) -> finish());
        ntb.setTitleText("消息");
    }

    @Override
    protected void recyclerOnDestroy() {

    }

    private void initView() {
        mAdapter = new MessageAdapter(getSupportFragmentManager(), this);
        mViewPager.setAdapter(mAdapter);
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        // Each adapter page gives one tab. With two titles in the resource array, two tabs are
        // made, using icon entries 0 and 1.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // getPageTitle returns the resource string, so toString keeps the tab label equal to
            // the pager title.
            tabEntities.add(new TabEntity(mAdapter.getPageTitle(i).toString(),
                    mIconSelectIds[i], mIconUnSelectIds[i]));
        }
        mTabLayout.setTabData(tabEntities);
    }

    private void initListener() {
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab positions match pager positions because both come from the same adapter
                // index.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Runs when a swipe settles or setCurrentItem changes the page, so the highlight
                // follows the pager.
                mTabLayout.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


}
