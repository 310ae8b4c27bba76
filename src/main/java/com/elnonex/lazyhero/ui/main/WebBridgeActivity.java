/*
 * Shows a web page in a DWebView with the dsbridge JavaScript bridge and carries out the page's
 * requests through WebJsInterfaceCallback. launch packs a URL, a title and a show-bar flag into
 * the intent extras. initViews reads them back, attaches a WebViewManager with this activity as
 * its callback, and loads the URL. initTopBar uses the stored flag and title, which only initViews
 * sets. The callback methods open the system browser, switch to KnowledgeGuideActivity, return to
 * MainActivity, tint the status bar or close the page.
 */
package com.elnonex.lazyhero.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.base.BaseActivity;
import com.elnonex.lazyhero.ui.knowledgeguide.KnowledgeGuideActivity;
import com.elnonex.lazyhero.web.WebJsInterfaceCallback;
import com.elnonex.lazyhero.web.WebViewManager;
import com.elnonex.lazyhero.widget.NormalTitleBar;
import com.jaeger.library.StatusBarUtil;

import wendu.dsbridge.DWebView;

/**
 * des:dsbridge使用
 */
public class WebBridgeActivity extends BaseActivity implements WebJsInterfaceCallback{

    @BindView(R.id.ntb)
    NormalTitleBar mTitleBar;
    @BindView(R.id.web)
    DWebView mWebView;
    @BindView(R.id.loading_progress)
    ProgressBar mProgressBar;
    /**
     * Copied from the intent extras in initViews; initTopBar reads mTitle and mShow.
     */
    public String webUrl;
    public String mTitle;
    public boolean mShow;

    private WebViewManager mWebViewManager;

    /**
     * The three extra keys must match the ones initViews reads; the new activity is started from
     * the caller's task.
     */
    public static void launch(Activity activity, String url, String title, boolean show) {
        Intent intent = new Intent(activity, WebBridgeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("WEB_URL", url);
        bundle.putString("WEBURLTITLEKEY", title);
        bundle.putBoolean("WEBTOPSHOW", show);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_bridge;

    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // Expects all three extras set by launch; an absent boolean reads as false, so the title
        // bar stays hidden.
        webUrl = getIntent().getExtras().getString("WEB_URL");
        mTitle = getIntent().getExtras().getString("WEBURLTITLEKEY");
        mShow = getIntent().getExtras().getBoolean("WEBTOPSHOW");

        //初始化Web管理器
        mWebViewManager = new WebViewManager(this, this);
        //初始化Web
        mWebViewManager.initDsBridge(mWebView, mProgressBar);
        // The page is loaded only after the bridge is set up, so the manager is attached before
        // the page runs.
        mWebView.loadUrl(webUrl);
    }

    @Override
    public void initTopBar() {
        // When the bar is hidden, its title and icon are never set.
        if (mShow){
            mTitleBar.setVisibility(View.VISIBLE);
            mTitleBar.setTitleText(mTitle);
            mTitleBar.setLeftImageSrc(R.drawable.icon_arrow_left);
        } else {
            mTitleBar.setVisibility(View.GONE);
        }

        // The listener is attached in both branches, but a GONE bar cannot be tapped, so it only
        // acts when mShow is true.
        mTitleBar.setOnLeftImageListener(v -> finish());

    }

    @Override
    protected void recyclerOnDestroy() {
        // The false argument clears only the in-memory cache and keeps cached files on disk.
        mWebView.clearCache(false);
        mWebView.loadUrl("");
    }

    @Override
    public void gotoSysBrowser(Object str) {
        // The page may pass any object; its toString text becomes the URI, and ACTION_VIEW lets
        // the system pick the app that opens it.
        Uri uri = Uri.parse(str.toString());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    public void switchTemplate() {
        // Opens the guide, then closes this page so back navigation does not return here.
        KnowledgeGuideActivity.launch(this, 4);
        finish();
    }

    @Override
    public void closeGuide() {
        // finish only marks the activity to close, so MainActivity is still launched from this
        // context afterwards.
        finish();
        MainActivity.launch(this);
    }

    /**
     * Only the exact strings "#F8F8F8" and "#E0E0E0" match; any other value, lowercase included,
     * falls back to color_fff. The page calls this on the bridge's thread; the bar changes on the
     * main thread.
     */
    @Override
    public void setTopColor(Object color) {
        //修改沉浸式状态栏颜色
        runOnUiThread(() -> {
            if ("#F8F8F8".equals(color.toString())) {
                StatusBarUtil.setColor(this, getResources().getColor(R.color.color_f8), 0);
            } else if ("#E0E0E0".equals(color.toString())) {
                StatusBarUtil.setColor(this, getResources().getColor(R.color.color_E0E0E0), 0);
            } else {
                StatusBarUtil.setColor(this, getResources().getColor(R.color.color_fff), 0);
            }
        });
    }

    @Override
    public void closeCurrentPage() {
        finish();
    }
}
