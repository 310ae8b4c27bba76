/*
 * Opens the privacy page by clicking through Settings and then About, and drives its BridgeWebView
 * the way page script would, checking each handler's answer or effect. call invokes a handler
 * through the shadowed JavaScript interface with a fresh callback name and lets pending work run.
 * It then reads the last script the view evaluated and extracts the string passed to that
 * callback. The tests cover handlers that report app, device, network and notification state, ones
 * that show toasts and dialogs or copy text, and ones that start other screens or finish the page.
 * A FrontServer is started before the navigation and stopped after each test.
 */
package com.elnonex.lazyhero.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnonex.baselib.utils.ClipboardUtil;
import com.elnonex.lazyhero.AppDriver;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.ui.setting.DetailSettingActivity;
import com.elnonex.lazyhero.ui.setting.PureWebActivity;
import com.elnonex.lazyhero.ui.setting.SettingActivity;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import java.util.ArrayList;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import standin.server.FrontServer;

/** The plain web page (the privacy statement from Settings > About) answers its page's JS bridge calls. */
@RunWith(RobolectricTestRunner.class)
public class PureWebBridgeTest {
    private FrontServer server;
    private PureWebActivity page;
    /**
     * Makes each callback name unique, so an answer left over from an earlier call never matches
     * the prefix of the current one.
     */
    private int calls;

    @Before
    public void openPrivacyPage() throws Exception {
        server = AppDriver.startServer();
        // setup() takes the settings screen through its lifecycle so its views exist and can be
        // clicked; each click leads one screen deeper until the privacy page opens.
        SettingActivity hub = Robolectric.buildActivity(SettingActivity.class).setup().get();
        hub.findViewById(R.id.rl_about).performClick();
        DetailSettingActivity about = AppDriver.next(hub, DetailSettingActivity.class);
        about.findViewById(R.id.rl_user_secret).performClick();
        page = AppDriver.next(about, PureWebActivity.class);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Calls a handler as the page's script does; answers what reached the page's callback, or null. */
    private String call(String name, String data) throws Exception {
        // The web view is the first child of the container layout; its shadow exposes the
        // registered bridge interface and the last evaluated script.
        ShadowWebView web = shadowOf((BridgeWebView) ((LinearLayout) page.findViewById(R.id.container)).getChildAt(0));
        String callback = "answer" + (++calls);
        ((BridgeWebView.Entry) web.getJavascriptInterface("WebViewJavascriptBridge")).callHandler(name, data, callback);
        AppDriver.until(() -> true);
        String script = web.getLastEvaluatedJavascript();
        String prefix = "window[\"" + callback + "\"](";
        // A handler that answers nothing, or a last script that belongs to another callback,
        // yields null; the second getNetworkInfo check relies on this.
        if (script == null || !script.startsWith(prefix)) {
            return null;
        }
        // The script has the form window["answerN"](<string literal>); so the prefix and the
        // trailing ");" are cut off, and JSONTokener unquotes the literal left in between, e.g.
        // answer3's payload for the third call.
        return (String) new JSONTokener(script.substring(prefix.length(), script.length() - 2)).nextValue();
    }

    private static String toast() {
        // Reads the text of the latest toast's message view; it throws if no toast has been shown.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void pageReadsAppDeviceNetworkAndNotificationState() throws Exception {
        // Every value in these answers is compared as a string, including version numbers and the
        // boolean flags below.
        JSONObject app = new JSONObject(call("getAppInfo", ""));
        assertEquals("8", app.getString("version"));
        assertEquals("2.2.0", app.getString("versionName"));

        JSONObject device = new JSONObject(call("getDeviceInfo", ""));
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), device.getString("OSVersion"));
        assertEquals(Build.MODEL, device.getString("deviceModel"));
        assertFalse(device.getString("deviceId").isEmpty());

        ConnectivityManager connectivity = page.getSystemService(ConnectivityManager.class);
        // Forces the active network to a connected Wi-Fi network so the answer does not depend on
        // the host.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        JSONObject network = new JSONObject(call("getNetworkInfo", "{\"type\":0}"));
        assertEquals("true", network.getString("networkAvailable"));
        assertEquals("WIFI", network.getString("networkType"));
        // Asking with type 1 draws no callback at all, unlike type 0.
        assertNull(call("getNetworkInfo", "{\"type\":1}"));

        assertEquals("true", new JSONObject(call("getNotificationStatus", "")).getString("isNotificationEnabled"));
        // The first query shows notifications enabled; switching them off in the shadow must
        // change the next answer to "false".
        shadowOf(page.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        assertEquals("false", new JSONObject(call("getNotificationStatus", "")).getString("isNotificationEnabled"));
    }

    @Test
    public void pageShowsToastAlertAndLoadingAndCopiesText() throws Exception {
        call("showToast", "{\"toastContent\":\"已保存\"}");
        assertEquals("已保存", toast());

        // The content and cancel texts must each appear exactly once, and clicking the confirm
        // text must dismiss the alert.
        call("showAlert", "{\"content\":\"确定删除吗？\",\"cancelText\":\"取消\",\"confirmText\":\"确定\"}");
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(1, withText(alert, "确定删除吗？").size());
        assertEquals(1, withText(alert, "取消").size());
        withText(alert, "确定").get(0).performClick();
        assertFalse(alert.isShowing());

        // Type 0 shows a loading dialog and type 1 hides that same dialog.
        call("showLoading", "{\"type\":0}");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        call("showLoading", "{\"type\":1}");
        assertFalse(loading.isShowing());

        call("copyToClipboard", "邀请码 8848");
        assertEquals("邀请码 8848", ClipboardUtil.getText().toString());
    }

    /**
     * findViewsWithText matches any view whose text contains the string, ignoring case, so the
     * list is narrowed to exact matches; without this "确定" would also match "确定删除吗？".
     */
    private static ArrayList<View> withText(Dialog dialog, String text) {
        ArrayList<View> views = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        views.removeIf(view -> !text.equals(((TextView) view).getText().toString()));
        return views;
    }

    @Test
    public void pageDialsOpensNotificationSettingsPicksImagesAndClosesTheScreen() throws Exception {
        // The dial intent is read from the application's shadow and the later intents from the
        // page's shadow, matching where each one is recorded.
        call("dial", "{\"phoneNum\":\"4008001234\"}");
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());

        call("gotoNotificationSettings", "");
        Intent settings = shadowOf(page).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(page.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        // With a limit of 3 the picker intent is expected to allow multiple selection.
        call("getImage", "{\"limit\":3,\"type\":0}");
        Intent album = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        assertEquals("image/*", album.getType());
        assertTrue(album.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

        call("closeCurrentPage", "");
        assertTrue(page.isFinishing());
    }
}
