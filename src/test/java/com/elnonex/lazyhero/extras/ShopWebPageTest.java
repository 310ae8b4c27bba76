/*
 * Drives WebBridgeActivity, which hosts a DWebView, from two entry points: the home screen's shop
 * icon for a user bound to a shop, and the guide entry on MineInfoActivity. js calls a bridge
 * method by name through AppDriver.pageCalls as the page's script would. Each test then checks the
 * screen's reaction: status bar colour, started intents, and whether the page is finishing. The
 * shop page must load a token login URL whose token the server maps back to the signed-in user.
 */
package com.elnonex.lazyhero.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.elnonex.lazyhero.AppDriver;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.ui.knowledgeguide.KnowledgeGuideActivity;
import com.elnonex.lazyhero.ui.main.MainActivity;
import com.elnonex.lazyhero.ui.main.WebBridgeActivity;
import com.elnonex.lazyhero.ui.setting.MineInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.FrontServer;
import standin.server.Shop;
import standin.server.User;
import wendu.dsbridge.DWebView;

/** The shop page (WebBridgeActivity) from the home screen and the guide, driven by its page's script. */
@RunWith(RobolectricTestRunner.class)
public class ShopWebPageTest {
    private FrontServer server;
    private User user;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.startServer();
        user = server.store().addUser("13800000001", "secret1", "小懒");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static DWebView web(WebBridgeActivity page) {
        return page.findViewById(R.id.web);
    }

    /** Calls the page's bridge by name with a JSON argument, as the page's script does. */
    private static void js(WebBridgeActivity page, String name, String argJson) throws Exception {
        AppDriver.pageCalls(web(page), name, argJson, "");
    }

    private static int statusBar(WebBridgeActivity page) {
        return page.getWindow().getStatusBarColor();
    }

    @Test
    public void shopIconOpensTheMallWithTheUsersTokenAndThePageDrivesTheScreen() throws Exception {
        Shop shop = server.store().addShop("小懒的店", "shop.png");
        server.store().bindMallShop(user, shop);
        MainActivity main = AppDriver.signIn("13800000001", "secret1");
        // The shop icon shows once the bound shop is known, and settle lets remaining replies
        // finish before the click.
        AppDriver.until(() -> main.findViewById(R.id.iv_shop).getVisibility() == View.VISIBLE);
        ExtrasDriver.settle();
        main.findViewById(R.id.iv_shop).performClick();

        WebBridgeActivity page = AppDriver.next(main, WebBridgeActivity.class);
        Uri url = Uri.parse(shadowOf(web(page)).getLastLoadedUrl());
        assertEquals("/bigmoney/open/tokenLogin", url.getPath());
        // The token query parameter must resolve on the server to this same user.
        assertEquals(user, server.store().userByBigMoneyToken(url.getQueryParameter("token")));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ntb).getVisibility());
        assertEquals("大赚钱商户管理平台", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());

        // Colour strings are matched exactly: "#F8F8F8" and "#E0E0E0" give their matching colours,
        // while lowercase "#e0e0e0" is expected to give color_fff.
        js(page, "setTopColor", "\"#F8F8F8\"");
        assertEquals(ContextCompat.getColor(page, R.color.color_f8), statusBar(page));
        js(page, "setTopColor", "\"#E0E0E0\"");
        assertEquals(ContextCompat.getColor(page, R.color.color_E0E0E0), statusBar(page));
        js(page, "setTopColor", "\"#e0e0e0\"");
        assertEquals(ContextCompat.getColor(page, R.color.color_fff), statusBar(page));

        // A link is handed to an ACTION_VIEW intent that carries the same URL.
        js(page, "gotoSysBrowser", "\"https://shop.example/item/1\"");
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://shop.example/item/1", browser.getDataString());

        // Methods that take no value are called with the JSON literal null.
        js(page, "closeCurrentPage", "null");
        assertTrue(page.isFinishing());
    }

    @Test
    public void guideFromMineInfoSwitchesToTheTemplatesOrClosesBackHome() throws Exception {
        AppDriver.signIn("13800000001", "secret1");
        MineInfoActivity mine = Robolectric.buildActivity(MineInfoActivity.class).setup().get();
        mine.findViewById(R.id.rl_user_teacher).performClick();
        // The starting intent is only peeked, so it stays queued for AppDriver.next below and can
        // be reused to rebuild the guide later.
        Intent open = shadowOf(mine).peekNextStartedActivity();
        WebBridgeActivity guide = AppDriver.next(mine, WebBridgeActivity.class);
        assertEquals("https://h5.app.example/guide", shadowOf(web(guide)).getLastLoadedUrl());
        // Unlike the shop page, the guide hides its title bar.
        assertEquals(View.GONE, guide.findViewById(R.id.ntb).getVisibility());

        js(guide, "switchTemplate", "null");
        Intent templates = shadowOf(guide).getNextStartedActivity();
        assertEquals(KnowledgeGuideActivity.class.getName(), templates.getComponent().getClassName());
        assertEquals(4, templates.getIntExtra("TYPE", 0));
        assertTrue(guide.isFinishing());

        // switchTemplate finished the first guide, so closeGuide is tried on a second guide built
        // from the saved intent.
        WebBridgeActivity again = Robolectric.buildActivity(WebBridgeActivity.class, open).setup().get();
        js(again, "closeGuide", "null");
        assertTrue(again.isFinishing());
        Intent home = shadowOf(again).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Masking with FLAG_ACTIVITY_CLEAR_TASK checks that one flag whatever other flags the home
        // intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }
}
