/*
 * Shows a list of image URLs as a swipeable banner that does not auto-play and opens at a chosen
 * picture, with a title bar showing "current/total". launch packs the start index and the URL list
 * into the intent. initViews tints the status bar, and initData unpacks the intent into curPos and
 * picList. prepareView then configures and starts the banner and jumps to the start page. A
 * page-change listener keeps curPos and the title text in step as the user swipes.
 */
package com.elnonex.lazyhero.ui.knowledge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.base.BaseActivity;
import com.elnonex.lazyhero.utils.pic.GlideBigImageLoader;
import com.elnonex.lazyhero.widget.NormalTitleBar;
import com.jaeger.library.StatusBarUtil;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.view.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

public class ImageDetailActivity extends BaseActivity {

    private int curPos;
    private ArrayList<String> picList;

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.ntb)
    NormalTitleBar ntb;

    /**
     * The list is cast, not converted, so callers must pass an ArrayList; any other List
     * implementation throws ClassCastException here.
     */
    public static void launch(Activity aty, int pos, List<String> pics) {
        Intent intent = new Intent(aty, ImageDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("POSITION", pos);
        bundle.putStringArrayList("PIC_URLS", (ArrayList<String>) pics);
        intent.putExtras(bundle);
        aty.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_image_gallery;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_fff), 0);

        initData();
        prepareView();
    }

    @Override
    protected void recyclerOnDestroy() {

    }

    @Override
    public void initTopBar() {
        // The title is one-based, so curPos 0 with 5 pictures shows "1/5". It reads curPos and
        // picList, which initData fills, so picList must be set by then.
        ntb.setTitleText(curPos + 1 + "/" + picList.size());
        ntb.setLeftImageSrc(R.drawable.ic_menu_back);
        ntb.setRightImageSrc(R.drawable.ic_menu_search);
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Each key is read only if present, so a missing POSITION leaves curPos at its default 0.
     * getExtras is dereferenced directly, which relies on the intent coming from launch, since
     * launch always attaches a bundle.
     */
    private void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras.containsKey("POSITION")) {
            this.curPos = extras.getInt("POSITION");
        }

        if (extras.containsKey("PIC_URLS")) {
            this.picList = extras.getStringArrayList("PIC_URLS");

        }
    }

    private void prepareView() {
        //设置内置样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new GlideBigImageLoader());
        //设置动画效果
        banner.setBannerAnimation(Transformer.DepthPage);
        //设置自动轮播
        banner.isAutoPlay(false);

        //设置图片集合
        banner.setImages(picList);
        //banner设置方法全部调用完毕时最后调用
        banner.start();

        BannerViewPager bannerViewPager = banner.getRootView().findViewById(R.id.bannerViewPager);
        // The pager is found by id inside the banner and moved only after start() has been called.
        // The target is curPos + 1, one past the list index.
        bannerViewPager.setCurrentItem(curPos + 1);
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stores the position the listener reports and rebuilds the one-based title from
                // it.
                curPos = position;
                ntb.setTitleText(curPos + 1 + "/" + picList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

}
