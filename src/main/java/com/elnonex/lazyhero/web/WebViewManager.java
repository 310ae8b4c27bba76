/*
 * Sets up a dsbridge WebView: the constructor used decides which bridge object initDsBridge
 * registers, and initDsBridge then applies fixed settings, replaces the session cookie, and
 * installs a progress handler and a page client. The view stays disabled until a page finishes
 * loading, when the current store and user details are written into the page's localStorage as
 * escaped JavaScript strings. initDsBridge has to run before a page is loaded for its cookie and
 * clients to apply.
 */
package com.elnonex.lazyhero.web;

import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.elnonex.lazyhero.config.ConfigInfoManager;
import com.elnonex.lazyhero.config.PreferencesUtils;

import wendu.dsbridge.DWebView;

public class WebViewManager {

	private static final String TAG = "WebViewManager";

	private DWebView mBridgeWebView;
	private Context context;
	private CommonBridgeInterface mCommonBridgeInterface;
	private WebJsInterfaceCallback mInterfaceCallback;

	/**
	 * Only one of the two interfaces is set per instance; this one makes initDsBridge register
	 * CommonBridgeApi.
	 */
	public WebViewManager(Context context, CommonBridgeInterface bridgeInterface) {
		this.context = context;
		mCommonBridgeInterface = bridgeInterface;
	}

	public WebViewManager(Context context, WebJsInterfaceCallback bridgeInterface) {
		this.context = context;
		mInterfaceCallback = bridgeInterface;
	}

	public void initDsBridge(DWebView bridgeWebView, ProgressBar pb) {

		this.mBridgeWebView = bridgeWebView;
		DWebView webView = this.mBridgeWebView;

		if (mCommonBridgeInterface != null) {
			// An empty namespace registers the object's methods without a prefix, so the page
			// calls them by bare name.
			mBridgeWebView.addJavascriptObject(new CommonBridgeApi(context, mCommonBridgeInterface), "");
		} else {
			mBridgeWebView.addJavascriptObject(new AndroidInterfaceWeb(context, mInterfaceCallback), "");
		}
		//DomStorage是一个用于 HTML5 的本地存储方案。
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setTextZoom(100);//设置字体大小 默认100
		// Replaces the whole user agent rather than appending to it, so pages see only this
		// string.
		webView.getSettings().setUserAgentString("BME_android");
		// LOAD_NO_CACHE loads from the network instead of the HTTP cache.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);

		//缓存机制
		webView.getSettings().setAllowFileAccess(true);    // 开启 file 协议的访问权限
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBlockNetworkImage(false);
		// 不支持缩放
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setSupportZoom(false);

		// Blocks taps while the page loads; onPageFinished enables the view again.
		webView.setEnabled(false);//先禁用点击事件 页面加载完成时取消禁用

		synCookies("https://api-hr.service.example/");

		// 5.0以上设置
		if (Build.VERSION.SDK_INT
				>= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(
					WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); //允许https图片里面混杂http链接
		}

		// Shows the bar with the current percentage and hides it at 100; pb is captured here and
		// must not be null.
		mBridgeWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				super.onProgressChanged(view, progress);
				if (progress == 100) {
					pb.setVisibility(View.GONE);
				} else {
					pb.setVisibility(View.VISIBLE);
					pb.setProgress(progress);
				}
			}
		});

		mBridgeWebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Cancelling stops the load on any certificate error instead of proceeding.
				handler.cancel();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				webView.setEnabled(true);

				String storeId = "";
				if (ConfigInfoManager.getInstance().getShopBean().getId() != null) {
					storeId = ConfigInfoManager.getInstance().getShopBean().getId();
				}
				// Each value goes through escapeJs because it sits inside single quotes in a
				// javascript: URL; a store name like Tom's Shop would otherwise end the literal
				// early.
				webView.loadUrl("javascript:localStorage.setItem('storeId','" + escapeJs(storeId) + "');");
				// Unlike the store fields, these user fields get no empty default: escapeJs
				// returns null and string concatenation writes the text null into the page.
				String userId = ConfigInfoManager.getInstance().getUserDetailInfo().getId();
				webView.loadUrl("javascript:localStorage.setItem('userId','" + escapeJs(userId) + "');");
				String userName = ConfigInfoManager.getInstance().getUserDetailInfo().getNickName();
				webView.loadUrl("javascript:localStorage.setItem('userName','" + escapeJs(userName) + "');");
				String headImage = ConfigInfoManager.getInstance().getUserDetailInfo().getHeadImg();
				webView.loadUrl("javascript:localStorage.setItem('headImage','" + escapeJs(headImage) + "');");
				String storeName = "";
				if (ConfigInfoManager.getInstance().getShopBean().getName() != null) {
					storeName = ConfigInfoManager.getInstance().getShopBean().getName();
				}
				webView.loadUrl("javascript:localStorage.setItem('storeName','" + escapeJs(storeName) + "');");
				String storeLogo = "";
				if (ConfigInfoManager.getInstance().getShopBean().getLogoUrl() != null) {
					storeLogo = ConfigInfoManager.getInstance().getShopBean().getLogoUrl();
				}
				webView.loadUrl("javascript:localStorage.setItem('storeLogo','" + escapeJs(storeLogo) + "');");
				String key = "baseURL";
				String baseUrl = "lazyhero";
				// Key and value are fixed literals with no quotes or backslashes, so they are not
				// escaped.
				webView.loadUrl("javascript:localStorage.setItem('" + key + "','" + baseUrl + "');");

			}

		});
	}

	/**
	 * 转义单引号字符串中的特殊字符，null 保持为 null
	 */
	private static String escapeJs(String value) {
		if (value == null) {
			return null;
		}
		// Backslashes are doubled first so the ones added for quotes and line breaks are not
		// doubled again; for example a'b\c becomes a\'b\\c. U+2028 and U+2029 are escaped because
		// older JavaScript engines treat them as line terminators inside string literals.
		return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")
				.replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
	}

	/**
	 * 同步cookies
	 *
	 * @param url
	 */
	public void synCookies(String url) {

		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// Clears every stored cookie for all sites, not only this URL, before the session cookie
		// is set.
		cookieManager.removeAllCookie();
		String sessionDes = PreferencesUtils.getString(context,
				"front_session_id");
		cookieManager.setCookie(url, "front_session_id" + "=" + sessionDes);
		Log.i(TAG, "synCookies");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// flush writes cookies to storage; the 100 ms sleep blocks the calling thread, giving
			// the write time before pages load.
			cookieManager.flush();
			SystemClock.sleep(100);
		} else {
			// Before Lollipop, cookies are synced through CookieSyncManager, which must be created
			// before getInstance is used.
			CookieSyncManager.createInstance(context);
			CookieSyncManager.getInstance().sync();
		}

		Log.e("flag", "------------------------同步---getCookie");
	}
}
