/*
 * Shows the page whose URL and title launch() puts in the Intent. initViews() builds a full-size
 * bridge WebView, registers it with BjBridge and loads the URL. initTopBar() reads the title from
 * the same Intent. recyclerOnDestroy() tears the WebView down.
 */
package com.elnonex.lazyhero.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.elnonex.baselib.bridge.BjBridge;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.base.BaseWebviewActivity;
import com.elnonex.lazyhero.web.CommonWebChromeClient;
import com.elnonex.lazyhero.web.WebLayout;
import com.elnonex.lazyhero.widget.NormalTitleBar;
import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * A plain web page (user agreement, privacy statement) under a title bar whose back button closes
 * the screen. The page's script reaches the JS bridge handlers of BaseWebviewActivity.
 */
public class PureWebActivity extends BaseWebviewActivity {

    @BindView(R.id.container)
    LinearLayout mLinearLayout;
    @BindView(R.id.ntb)
    NormalTitleBar ntb;

    private BridgeWebView mWebView;

    /**
     * The extra keys must match the ones read in initViews and initTopBar, or the page and title
     * come out null.
     */
    public static void launch(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, PureWebActivity.class);
        intent.putExtra("WEB_URL", url);
        intent.putExtra("WEBURLTITLEKEY", title);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pure_web;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        WebLayout webLayout = new WebLayout(this);
        mWebView = (BridgeWebView) webLayout.getWebView();
        WebSettings settings = mWebView.getSettings();
        // JavaScript must be on for the page's script to reach the bridge registered below.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open in this page rather than in a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new CommonWebChromeClient());
        // The whole WebLayout is added, not the bare WebView, and it fills the container in both
        // directions.
        mLinearLayout.addView(webLayout.getLayout(), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The bridge is bound before loadUrl, so it is in place before the page's scripts run.
        BjBridge.getInstance().initWithWebview(mWebView, this, this);
        mWebView.loadUrl(getIntent().getStringExtra("WEB_URL"));
    }

    @Override
    public void initTopBar() {
        // This uses the same key that launch() stores the title under.
        ntb.setTitleText(getIntent().getStringExtra("WEBURLTITLEKEY"));
        ntb.setLeftImageSrc(R.drawable.icon_arrow_left);
        ntb.setOnLeftImageListener(v -> finish());
    }

    @Override
    protected void recyclerOnDestroy() {
        // Null when onCreate returned early.
        if (mWebView != null) {
            mLinearLayout.removeView(mWebView);
            mWebView.destroy();
            // Clearing the field makes any later call skip the teardown, so destroy() runs once.
            mWebView = null;
        }
    }
}
