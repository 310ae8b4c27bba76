/*
 * Exercises WeChat sign-in from the login screen under Robolectric, with a local FrontServer that
 * also answers WeChat requests. The server's address reaches the app through a system property
 * that is set in start and cleared in stop. A sign-in has two halves: tapping the WeChat icon,
 * then reply, which packs an SDK auth response and sends it to the app's WXEntryActivity. The
 * mini-program users seeded in the store decide whether the app goes home directly or through the
 * bind screen.
 */
package com.elnonex.lazyhero.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.elnonex.lazyhero.AppDriver;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.config.ConfigInfoManager;
import com.elnonex.lazyhero.ui.login.LoginActivity;
import com.elnonex.lazyhero.ui.login.LoginNotifyActivity;
import com.elnonex.lazyhero.ui.main.MainActivity;
import com.elnonex.lazyhero.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.server.FrontServer;
import standin.server.Shop;
import standin.server.SmallUser;
import standin.server.User;

/** WeChat login from the login screen, then the mini-program bind screen. */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {
    private FrontServer server;
    private ActivityController<LoginActivity> login;

    @Before
    public void start() throws Exception {
        server = AppDriver.startServer();
        // Points the app's WeChat requests at the local server before any screen is built.
        System.setProperty("lazyhero.wx.url", "http://127.0.0.1:" + server.port());
        // The WeChat account every test signs in as; its union id is what links it to mini-program
        // users.
        server.store().addWxAccount("open-1", "union-1", "微信小懒");
        login = Robolectric.buildActivity(LoginActivity.class).setup();
    }

    @After
    public void stop() {
        login.destroy();
        System.clearProperty("lazyhero.wx.url");
        server.stop();
    }

    /** Answers as the WeChat app does: the SDK's reply, sent to the app's WXEntryActivity. */
    private void reply(int errCode, String code) {
        // The app reads errCode and code; the bundle is the form the SDK uses to carry them
        // between apps.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        Application app = RuntimeEnvironment.getApplication();
        args.targetPkgName = app.getPackageName();
        args.content = "sendresp";
        args.bundle = bundle;
        // Robolectric records the activity that send starts instead of running it, so the entry
        // activity is built from that recorded intent.
        MMessageActV2.send(app, args);
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    /** Taps the WeChat icon; the user agrees in WeChat, which hands the app a code. */
    private void signInWithWeChat(String openId) {
        login.get().findViewById(R.id.iv_wx).performClick();
        // The server issues a code for this open id, which stands for the user approving the
        // request in WeChat.
        reply(BaseResp.ErrCode.ERR_OK, server.wechat().authorize(openId));
        // A successful sign-in closes the login screen.
        AppDriver.until(login.get()::isFinishing);
    }

    @Test
    public void weChatUserWithAMiniProgramUserBindsItThenReachesHome() {
        Shop shop = server.store().addShop("小程序店", "shop.png");
        // A mini-program user that shares the account's union id; this is what leads to the bind
        // screen.
        SmallUser smallUser = server.store().addSmallUser("union-1", shop);

        signInWithWeChat("open-1");
        LoginNotifyActivity notify = AppDriver.next(login.get(), LoginNotifyActivity.class);
        User user = server.store().userByUnionId("union-1");
        // The user is already signed in on the bind screen, before any binding happens.
        assertEquals(user.id, ConfigInfoManager.getInstance().getLoginUserInfo().getUserId());

        notify.findViewById(R.id.btn_band).performClick();
        AppDriver.until(notify::isFinishing);
        // Binding records the app user's id on the mini-program user in the server store.
        assertEquals(user.id, smallUser.boundUserId);
        AppDriver.next(notify, MainActivity.class);
    }

    @Test
    public void notBindingGoesOnThroughTheDialog() {
        // No shop this time, and the bind screen still appears.
        SmallUser smallUser = server.store().addSmallUser("union-1");
        signInWithWeChat("open-1");
        LoginNotifyActivity notify = AppDriver.next(login.get(), LoginNotifyActivity.class);

        notify.findViewById(R.id.tv_not_band).performClick();
        // Declining shows a dialog fragment tagged bandDialog, which is added later and so has to
        // be awaited.
        AppDriver.until(() -> notify.getSupportFragmentManager().findFragmentByTag("bandDialog") != null);
        DialogFragment dialog = (DialogFragment) notify.getSupportFragmentManager().findFragmentByTag("bandDialog");
        dialog.getDialog().findViewById(R.id.btn_know).performClick();
        assertTrue(notify.isFinishing());
        // Going on through the dialog leaves the mini-program user unbound.
        assertNull(smallUser.boundUserId);
        AppDriver.next(notify, MainActivity.class);
    }

    @Test
    public void weChatUserWithNothingToBindGoesStraightHome() {
        signInWithWeChat("open-1");
        AppDriver.next(login.get(), MainActivity.class);
        assertEquals(server.store().userByUnionId("union-1").id,
                ConfigInfoManager.getInstance().getLoginUserInfo().getUserId());
    }

    @Test
    public void aCodeWeChatRefusesAfterSigningOutDoesNotSignInAsTheEarlierWeChatAccount() {
        signInWithWeChat("open-1");
        // Runs the signed-in screen through its full teardown before a new login screen is built.
        login.pause().stop().destroy();
        // As logging out does.
        ConfigInfoManager.getInstance().saveLoginUserInfo(null);

        login = Robolectric.buildActivity(LoginActivity.class).setup();
        login.get().findViewById(R.id.iv_wx).performClick();
        // A code the server never issued, so exchanging it fails.
        reply(BaseResp.ErrCode.ERR_OK, "expired-code");
        // Nothing signals the failure, so the test waits two wall-clock seconds for any late
        // sign-in to land.
        long settle = System.currentTimeMillis() + 2000;
        AppDriver.until(() -> System.currentTimeMillis() > settle);
        // The earlier WeChat account must not be signed in again.
        assertNull(ConfigInfoManager.getInstance().getLoginUserInfo().getUserId());
        assertFalse(login.get().isFinishing());
    }

    @Test
    public void cancelledOrRefusedSignInStaysOnLogin() {
        login.get().findViewById(R.id.iv_wx).performClick();
        // Cancel and denial carry no code. Each maps to its own toast, and the screen stays open
        // without signing in.
        reply(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertEquals("用户取消登录", ShadowToast.getTextOfLatestToast());
        reply(BaseResp.ErrCode.ERR_AUTH_DENIED, null);
        assertEquals("用户拒绝授权", ShadowToast.getTextOfLatestToast());
        assertFalse(login.get().isFinishing());
        assertNull(ConfigInfoManager.getInstance().getLoginUserInfo().getUserId());
    }
}
