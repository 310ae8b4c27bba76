/*
 * Exercises the keyboard's features beyond typing, each through a KeyboardDriver on a plain text
 * field with a FrontServer behind the app. Covered are the clipboard strip above the keys, timed
 * tips sent by ShowTipsService, the shop, knowledge, search and earn menus and the login they
 * require, the price pad of the order page, and the methods the keyboard's web pages call through
 * their script bridge. Tests needing a session log in through the real LoginActivity before
 * opening the keyboard. Every test opens a keyboard, because close finishes it before stopping the
 * server, restoring the time zone and wiping the ObjectBox store.
 */
package com.elnonex.lazyhero.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.TextView;

import com.elnonex.lazyhero.AppDriver;
import com.elnonex.lazyhero.ObjectBoxTestRunner;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.config.ConfigInfoManager;
import com.elnonex.lazyhero.config.PreferencesUtils;
import com.elnonex.lazyhero.service.ShowTipsService;
import com.elnonex.lazyhero.ui.knowledgeguide.KnowledgeGuideActivity;
import com.elnonex.lazyhero.ui.login.LoginActivity;
import com.elnonex.lazyhero.ui.main.MainActivity;
import com.elnonex.lazyhero.ui.setting.DetailSettingActivity;
import com.elnonex.lazyhero.ui.setting.ShopChangeActivity;
import com.elnonex.lazyhero.utils.ObjectBox;

import io.objectbox.BoxStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import standin.server.Folder;
import standin.server.FrontServer;
import standin.server.Template;
import standin.server.TemplateItem;
import standin.server.User;

@RunWith(ObjectBoxTestRunner.class)
public class KeyboardExtrasTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read when the test instance is built, before any test code runs, so close can put back the
     * default zone whatever a test left behind.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private FrontServer server;
    /**
     * Null until the first open; open and close both finish the current one, so no earlier
     * keyboard is still running when a new one binds.
     */
    private KeyboardDriver kb;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.startServer();
    }

    @After
    public void close() {
        // Finished before the server stops so the word lookups it started end first; the ObjectBox
        // store must be closed before its files can be deleted, which leaves the next test an
        // empty word library.
        kb.finish();
        server.stop();
        TimeZone.setDefault(zone);
        BoxStore store = ObjectBox.get();
        store.close();
        store.deleteAllFiles();
    }

    private void open(int imeOptions) {
        if (kb != null) {
            kb.finish();
        }
        kb = new KeyboardDriver(InputType.TYPE_CLASS_TEXT, imeOptions);
    }

    /** Logs in on the login screen. */
    private User logIn() {
        // The account is created only on the server; the login screen then signs in with the same
        // phone and password, and the screen closing is taken as the sign that the login went
        // through.
        User user = server.store().addUser("13800000001", "secret1", "小懒");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((TextView) login.findViewById(R.id.et_psd)).setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        AppDriver.until(login::isFinishing);
        return user;
    }

    private void click(int id) {
        // Clicks directly, without the down and up touch events that kb.tap sends, then lets the
        // main looper run what the click posted.
        kb.view(id).performClick();
        KeyboardDriver.idle();
    }

    private String text(int id) {
        return ((TextView) kb.view(id)).getText().toString();
    }

    private String page(int webViewId) {
        // The URL the web view was last told to load, which is how the tests see which page a menu
        // or tip opened.
        return shadowOf((WebView) kb.view(webViewId)).getLastLoadedUrl();
    }

    /** The web view's page calls a bridged method as its script does, from the bridge's thread. */
    private void pageCalls(int webViewId, String method, String argJson, String callback) throws Exception {
        AppDriver.pageCalls(kb.view(webViewId), method, argJson, callback);
    }

    /**
     * Tests call this before open, so the new keyboard finds the text when it starts.
     */
    private void copy(String text) {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /** Share requests handed to the WeChat SDK (which turns them down: WeChat is not installed). */
    private static long wechatRequests() {
        // Counts the share requests logged under the SDK's tag during this test, so the number
        // only grows: one for the recommend menu, two for the two picture shares.
        return ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .filter(log -> log.msg.startsWith("sendReq")).count();
    }

    private String startedActivity() {
        // Takes the next intent off the application's queue of started activities, so each call
        // checks a newer start.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void copiedTextShowsAboveTheKeysAndATapCommitsItUnlessTheSettingIsOff() throws Exception {
        copy("今天发货");
        open(0);
        assertEquals(View.VISIBLE, kb.view(R.id.sv_clip).getVisibility());
        assertEquals("今天发货", text(R.id.tv_clip));
        click(R.id.tv_clip);
        assertEquals("今天发货", kb.text());

        DetailSettingActivity setting = Robolectric.buildActivity(DetailSettingActivity.class).setup().get();
        // Toggles the clipboard setting off; the next keyboard then hides the strip even with new
        // text on the clipboard.
        setting.findViewById(R.id.mSwitch).performClick();
        copy("明天发货");
        open(0);
        assertEquals(View.GONE, kb.view(R.id.sv_clip).getVisibility());
        // The choice lasts when the app starts again.
        AppDriver.startFromLauncher(MainActivity.class);
        open(0);
        assertEquals(View.GONE, kb.view(R.id.sv_clip).getVisibility());
    }

    @Test
    public void theTipsServiceTipShowsGoesAtItsTimeItsTapOpensTheTipsPageAndAClosedTipIsNotShownAgain() throws Exception {
        AppDriver.clockAt(600);
        User user = logIn();
        Folder folder = server.store().addFolder(user, "template", "每日提醒");
        folder.switchStatus.put(user.id, "open");
        Template day = server.store().addTemplate(folder, user, "第1天");
        // The item falls due one minute (60000 ms) after the current time, formatted as yyyy-MM-dd
        // HH:mm:ss.
        String due = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 60000));
        TemplateItem item = server.store().addTemplateItem(day, "上午9:30", due);
        open(0);
        Intent started;
        // Other services may be started before ShowTipsService, so started intents are taken off
        // the queue until its own appears.
        do {
            started = shadowOf(app).getNextStartedService();
        } while (!started.getComponent().getClassName().equals(ShowTipsService.class.getName()));

        // Robolectric records a started service without running it, so the service is created here
        // from the same intent.
        Robolectric.buildService(ShowTipsService.class, started).create();
        AppDriver.until(() -> kb.view(R.id.layout_tips).getVisibility() == View.VISIBLE);
        // The tip text is the item's time label followed by a fixed reminder suffix.
        assertEquals("上午9:30该发圈了!", text(R.id.tv_show_tips));
        // At its time the tip goes, as its close takes it, and stays gone when the keyboard shows again.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals(View.GONE, kb.view(R.id.layout_tips).getVisibility());
        assertEquals(View.VISIBLE, kb.view(R.id.layout_operation).getVisibility());
        kb.keyboard.hideWindow();
        kb.keyboard.showWindow(true);
        KeyboardDriver.idle();
        assertEquals(View.GONE, kb.view(R.id.layout_tips).getVisibility());
        // The item id is kept in the ConfigInfoManager tips list, which keeps a later service from
        // showing it.
        assertTrue(ConfigInfoManager.getInstance().getTipsList().contains(item.id));

        ShowTipsService again = Robolectric.buildService(ShowTipsService.class, started).create().get();
        // The second service is ready once its countdown field is set; by then it has had its
        // chance to show the already recorded tip.
        AppDriver.until(() -> ReflectionHelpers.getField(again, "myCountDown") != null);
        assertEquals(View.GONE, kb.view(R.id.layout_tips).getVisibility());

        // The broadcast shows a tip directly, with TIME as its label and TIPSID as its id.
        app.sendBroadcast(new Intent("SHOWTIPS_IN_KEYBOARD").putExtra("TIME", "下午3:00").putExtra("TIPSID", "t2"));
        KeyboardDriver.idle();
        click(R.id.iv_tips_close);
        assertEquals(View.GONE, kb.view(R.id.layout_tips).getVisibility());
        assertTrue(ConfigInfoManager.getInstance().getTipsList().contains("t2"));
        app.sendBroadcast(new Intent("SHOWTIPS_IN_KEYBOARD").putExtra("TIME", "下午4:00").putExtra("TIPSID", "t3"));
        KeyboardDriver.idle();
        // Tapping the tip itself opens the template tips page in the search web view and records
        // its id as the close did for t2.
        click(R.id.layout_tips);
        assertEquals("https://h5.app.example/knowledgeList?type=template", page(R.id.search_web));
        assertTrue(ConfigInfoManager.getInstance().getTipsList().contains("t3"));
    }

    @Test
    public void theShopKnowledgeAndEarnMenuAskForALoginThenShowTheirPages() {
        open(0);
        // Logged out, the shop option shows the not-logged-in panel, whose login button starts
        // LoginActivity.
        click(R.id.layout_shop_option);
        assertEquals(View.VISIBLE, kb.view(R.id.ll_not_login).getVisibility());
        click(R.id.input_login);
        assertEquals(LoginActivity.class.getName(), startedActivity());
        click(R.id.layout_earn_money);
        // The earn menu's login button is looked up inside the input view, since the window also
        // holds the panel's button with the same id and view(id) may find that one first.
        kb.inputView().findViewById(R.id.input_login).performClick();
        assertEquals(LoginActivity.class.getName(), startedActivity());

        // After logging in, a fresh keyboard picks up the session: the shop option loads its goods
        // page and hides the keys.
        logIn();
        open(0);
        click(R.id.layout_shop_option);
        assertEquals("https://h5.app.example/goodsList", page(R.id.search_web));
        assertEquals(View.GONE, kb.inputView().getVisibility());
        open(0);
        click(R.id.layout_knowledge_option);
        assertEquals("https://h5.app.example/knowledgeList", page(R.id.search_web));
    }

    @Test
    public void enterInTheSearchBoxLoadsTheTabsSearchPageWithTheWordAndLeavesTheFieldAlone() {
        // Library hits order the candidates for "wi" as the raw letters, then wifi (30), then
        // wifi密码 (20), so position 2 is wifi密码.
        KeyboardDriver.library("wifi", 30, "wifi密码", 20);
        logIn();
        open(EditorInfo.IME_ACTION_SEND);
        click(R.id.layout_search_option);
        assertEquals(View.VISIBLE, kb.view(R.id.layout_search).getVisibility());
        assertEquals(View.VISIBLE, kb.view(R.id.tv_enter_word).getVisibility());
        // Choosing the order tab makes enter load orderList rather than the goods search used when
        // no tab is chosen.
        click(R.id.tv_search_order);
        kb.type("wi");
        kb.tapItem(R.id.rv_candidate, 2);
        assertEquals("wifi密码", text(R.id.et_search_content));

        kb.tap(R.id.layout_enter);
        // The word goes into the keyword parameter percent-encoded as UTF-8; the field keeps its
        // empty text and its send action never ran.
        assertEquals("https://h5.app.example/orderList?keyword=wifi%E5%AF%86%E7%A0%81", page(R.id.search_web));
        assertEquals("", kb.text());
        assertTrue(kb.actions.isEmpty());
    }

    @Test
    public void theEarnMenuOpensOrdersClearingTheBadgeAndItsPricePadAnswersThePagesModifyPrice() throws Exception {
        logIn();
        // A stored count of 3 shows the badge on the keyboard and the number 3 in the earn menu.
        PreferencesUtils.putInt(app, "user_notify_count", 3);
        open(0);
        assertEquals(View.VISIBLE, kb.view(R.id.iv_input_notify).getVisibility());
        click(R.id.layout_earn_money);
        assertEquals(View.VISIBLE, kb.view(R.id.layout_main_operation).getVisibility());
        assertEquals("3", text(R.id.tv_input_notify));
        click(R.id.layout_menu_recommend);
        assertEquals(1, wechatRequests());

        click(R.id.layout_menu_order);
        assertEquals("https://h5.app.example/orderList", page(R.id.web_view));
        // Opening the orders page resets the stored count to 0.
        assertEquals(0, PreferencesUtils.getInt(app, "user_notify_count"));
        // The page hands over an order goods id, its paid price and the script function to answer
        // with; the pad shows the paid price as the original price.
        pageCalls(R.id.web_view, "modifyPrice", "{\"orderGoodsId\":\"g1\",\"payPrice\":12.5}", "priceChanged");
        assertEquals("原价 ¥12.5", text(R.id.tv_origin_price));
        // The collapse button hides the number pad and a tap on the new-price box brings it back,
        // checked in both directions.
        click(R.id.layout_collapse_num);
        assertEquals(View.GONE, kb.view(R.id.layout_num_keyboard_change_price).getVisibility());
        kb.tap(R.id.et_search_new_price);
        assertEquals(View.VISIBLE, kb.view(R.id.layout_num_keyboard_change_price).getVisibility());
        click(R.id.layout_collapse_num);
        assertEquals(View.GONE, kb.view(R.id.layout_num_keyboard_change_price).getVisibility());
        kb.tap(R.id.et_search_new_price);
        // Keys 1, 0, point and 5 build 10.5 in the price box.
        click(R.id.layout_1);
        click(R.id.layout_0);
        click(R.id.layout_period);
        click(R.id.layout_5);
        click(R.id.tv_sure);
        // The answer keeps orderGoodsId and payPrice from the request and adds updatePrice as the
        // string "10.5"; the page receives it as one JSON-quoted string argument to
        // window["priceChanged"].
        String answer = "{\"orderGoodsId\":\"g1\",\"updatePrice\":\"10.5\",\"payPrice\":12.5}";
        assertEquals("window[\"priceChanged\"](" + JSONObject.quote(answer) + ");",
                shadowOf((WebView) kb.view(R.id.web_view)).getLastEvaluatedJavascript());
    }

    @Test
    public void theOrderGoodsAndSearchPagesSteerTheKeyboardThroughTheBridge() throws Exception {
        logIn();
        open(0);
        click(R.id.layout_earn_money);
        click(R.id.layout_menu_order);
        // On the orders page reload reloads the web view once, and dismissOrder brings back the
        // earn menu with the candidate bar.
        pageCalls(R.id.web_view, "reload", "null", "");
        assertEquals(1, shadowOf((WebView) kb.view(R.id.web_view)).getReloadInvocations());
        pageCalls(R.id.web_view, "dismissOrder", "null", "");
        assertEquals(View.VISIBLE, kb.view(R.id.layout_main_operation).getVisibility());
        assertEquals(View.VISIBLE, kb.view(R.id.layout_main_candidate).getVisibility());
        click(R.id.layout_menu_order);
        // searchOrders switches to the letter keyboard with the search box hinted for an order
        // number.
        pageCalls(R.id.web_view, "searchOrders", "null", "");
        assertTrue(kb.inputView() instanceof BjMainKeyboardView);
        assertEquals("输入订单编号", ((TextView) kb.view(R.id.et_search_content)).getHint().toString());

        open(0);
        click(R.id.layout_shop_option);
        pageCalls(R.id.search_web, "modifyPrice", "{\"orderGoodsId\":\"g1\",\"payPrice\":12.5}", "priceChanged");
        // dismissOrder leaves the shop page open; only dismissGoods closes it and brings the keys
        // back.
        pageCalls(R.id.search_web, "dismissOrder", "null", "");
        assertEquals(View.VISIBLE, kb.view(R.id.search_web).getVisibility());
        pageCalls(R.id.search_web, "dismissGoods", "null", "");
        assertEquals(View.GONE, kb.view(R.id.search_web).getVisibility());
        assertEquals(View.VISIBLE, kb.inputView().getVisibility());
        click(R.id.layout_shop_option);
        // searchGoods opens the search box hinted for a goods name while the keys stay shown.
        pageCalls(R.id.search_web, "searchGoods", "null", "");
        assertEquals(View.VISIBLE, kb.view(R.id.layout_search).getVisibility());
        assertEquals("输入商品名", ((TextView) kb.view(R.id.et_search_content)).getHint().toString());
        assertEquals(View.VISIBLE, kb.inputView().getVisibility());

        open(0);
        click(R.id.layout_search_option);
        // Enter with nothing typed and no tab chosen loads the goods search with an empty keyword.
        kb.tap(R.id.layout_enter);
        assertEquals("https://h5.app.example/goodsSearchList?keyword=", page(R.id.search_web));
        // searchClosed hides both the search box and the results page and shows the keys again.
        pageCalls(R.id.search_web, "searchClosed", "null", "");
        assertEquals(View.GONE, kb.view(R.id.layout_search).getVisibility());
        assertEquals(View.GONE, kb.view(R.id.search_web).getVisibility());
        assertEquals(View.VISIBLE, kb.inputView().getVisibility());
    }

    @Test
    public void thePagesBridgeCopiesSavesAndSharesPicturesAndOpensTheAppsScreens() throws Exception {
        logIn();
        open(0);
        click(R.id.layout_shop_option);
        // The argument is a JSON string, which lands on the clipboard without its quotes.
        pageCalls(R.id.search_web, "copyToClipboard", "\"订单 123\"", "");
        assertEquals("订单 123", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());

        // A 4×4 PNG is sent as a base64 data URL, quoted so the bridge receives a JSON string.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String picture = JSONObject.quote("data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP));
        // shareImage saves the picture under the input folder of external storage and types the
        // saved file's path into the field.
        pageCalls(R.id.search_web, "shareImage", picture, "");
        String saved = Environment.getExternalStorageDirectory().getAbsolutePath() + "/input/";
        assertTrue(kb.text().startsWith(saved));
        assertTrue(new File(kb.text()).length() > 0);

        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        // Bytes written to this media store image row are captured, so the test can see saveImage
        // store the picture in the gallery.
        shadowOf(app.getContentResolver()).registerOutputStream(
                Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), gallery);
        pageCalls(R.id.search_web, "saveImage", picture, "saved");
        // Saving ends asynchronously with the callback called without arguments, so the test waits
        // for that script.
        AppDriver.until(() -> "window[\"saved\"]();".equals(
                shadowOf((WebView) kb.view(R.id.search_web)).getLastEvaluatedJavascript()));
        assertTrue(gallery.size() > 0);
        pageCalls(R.id.search_web, "shareImageToWechat", picture, "");
        pageCalls(R.id.search_web, "sharePic", "{\"path\":\"pages/goods?id=1\",\"title\":\"好物\",\"thumbUrl\":\"\"}", "");
        // shareImageToWechat and sharePic each send one request while shareImage above sent none,
        // so the count is 2.
        assertEquals(2, wechatRequests());

        pageCalls(R.id.search_web, "changeShop", "null", "");
        // changeShop opens ShopChangeActivity with type 0 and changeKnowledge's start carries type
        // 1; addKnowledge with "photo" opens KnowledgeGuideActivity with 2 under the upper-case
        // key TYPE.
        Intent shops = shadowOf(app).getNextStartedActivity();
        assertEquals(ShopChangeActivity.class.getName(), shops.getComponent().getClassName());
        assertEquals(0, shops.getIntExtra("type", -1));
        pageCalls(R.id.search_web, "changeKnowledge", "null", "");
        assertEquals(1, shadowOf(app).getNextStartedActivity().getIntExtra("type", -1));
        pageCalls(R.id.search_web, "addKnowledge", "\"photo\"", "");
        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals(KnowledgeGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(2, guide.getIntExtra("TYPE", -1));
    }
}
