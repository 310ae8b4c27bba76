/*
 * Drives the personal info screen, opened from the home screen's login row, against a local
 * server. It checks the shown user fields, the avatar upload, WeChat and mini program binding,
 * logout, binding and changing the phone, and binding a mall shop. Each test signs in a fresh user
 * with mobile 13800000003 who follows one shop, and keeps that user's server record so it can read
 * what the app's requests changed. Because app and server answer asynchronously, results are
 * awaited with AppDriver.until rather than asserted at once, and the server is stopped after each
 * test.
 */
package com.elnonex.lazyhero.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elnonex.lazyhero.AppDriver;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.config.ConfigInfoManager;
import com.elnonex.lazyhero.config.PreferencesUtils;
import com.elnonex.lazyhero.event.UpdateUserInfoEvent;
import com.elnonex.lazyhero.ui.business.AddBusinessActivity;
import com.elnonex.lazyhero.ui.login.LoginNotifyActivity;
import com.elnonex.lazyhero.ui.login.bean.UserDetailInfoBean;
import com.elnonex.lazyhero.ui.main.MainActivity;
import com.elnonex.lazyhero.ui.setting.BindPhoneActivity;
import com.elnonex.lazyhero.ui.setting.MineInfoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.server.FrontServer;
import standin.server.Shop;
import standin.server.User;

@RunWith(RobolectricTestRunner.class)
public class MineInfoTest {
    private FrontServer server;
    /**
     * The server's own record of the signed-in user, read directly to see what the app's requests
     * changed.
     */
    private User user;
    private MainActivity main;

    @Before
    public void logIn() throws Exception {
        server = AppDriver.startServer();
        // Granted up front, so the screens under test find the storage permission already given.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // One followed shop, which becomes the switched-on, current shop before the home screen is
        // returned.
        main = SettingDriver.loginFollowing(server, "13800000003", server.store().addShop("常去的店", "shop.png"));
        user = server.store().userByMobile("13800000003");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private MineInfoActivity openMineInfo() {
        main.findViewById(R.id.rl_login).performClick();
        return AppDriver.next(main, MineInfoActivity.class);
    }

    @Test
    public void personalInfoShowsTheUserAndChangesTheAvatarThroughUpload() throws Exception {
        MineInfoActivity mine = openMineInfo();
        // Before any binding, both WeChat and shop rows show the "去绑定" prompt.
        assertEquals("小懒", SettingDriver.text(mine, R.id.tv_show_name));
        assertEquals("13800000003", SettingDriver.text(mine, R.id.tv_phone));
        assertEquals("去绑定", SettingDriver.text(mine, R.id.tv_wx));
        assertEquals("去绑定", SettingDriver.text(mine, R.id.tv_shop));

        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 4×4 PNG written to the app's files directory serves as the picked picture, and its
            // bytes are compared with the upload afterwards.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        mine.findViewById(R.id.iv_portrait).performClick();
        // The portrait tap must start a content pick for result, and the test answers that pick
        // with the file below.
        ShadowActivity.IntentForResult pick = shadowOf(mine).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());

        // The current detail object is kept so the wait can tell when the app has replaced it with
        // a refreshed one.
        UserDetailInfoBean shown = ConfigInfoManager.getInstance().getUserDetailInfo();
        shadowOf(mine).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Both conditions must hold: the app holds new detail info, and the server's headImg
        // equals the image that info shows, so the upload reached the server and the app reloaded.
        AppDriver.until(() -> ConfigInfoManager.getInstance().getUserDetailInfo() != shown && user.headImg != null
                && user.headImg.equals(ConfigInfoManager.getInstance().getUserDetailInfo().getHeadImg()));
        // The server stored exactly the bytes of the picked file.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), server.store().upload(user.headImg).bytes);
    }

    @Test
    public void bindingWeChatShowsItsNameAndOffersTheMiniProgramBinding() {
        server.store().addWxAccount("open-1", "union-1", "微信小懒");
        // A mini program user with the same union id lets the binding go on to the mini program
        // notice.
        server.store().addSmallUser("union-1");
        MineInfoActivity mine = openMineInfo();
        mine.findViewById(R.id.rl_user_wx).performClick();
        // Stands in for the WeChat callback: writes the token and open id and posts the success
        // events.
        SettingDriver.wechatAuthorized(server, "open-1");

        // Waits both for the WeChat name to show and for the next screen to be started.
        AppDriver.until(() -> "微信小懒".equals(SettingDriver.text(mine, R.id.tv_wx))
                && shadowOf(mine).peekNextStartedActivity() != null);
        assertEquals("union-1", user.unionId);
        Intent notify = shadowOf(mine).getNextStartedActivity();
        assertEquals(LoginNotifyActivity.class.getName(), notify.getComponent().getClassName());
        assertEquals("union-1", notify.getStringExtra("unionId"));
        // The notice screen is started with the union id and type 1.
        assertEquals(1, notify.getIntExtra("type", 0));
    }

    @Test
    public void logoutClearsWhatTheHomeScreenReadsAndReturnsHomeLoggedOut() {
        // A non-zero count, so logout resetting it to 0 can be seen.
        PreferencesUtils.putInt(main, "user_notify_count", 3);
        MineInfoActivity mine = openMineInfo();
        mine.findViewById(R.id.btn_login_out).performClick();
        AppDriver.until(mine::isFinishing);
        assertEquals("退出登录成功", AppDriver.toast());
        assertNull(ConfigInfoManager.getInstance().getLoginUserInfo().getUserId());
        assertNull(ConfigInfoManager.getInstance().getShopBean().getId());
        // Reading the count again gives 0, which shows logout cleared it.
        assertEquals(0, PreferencesUtils.getInt(main, "user_notify_count"));

        MainActivity home = AppDriver.next(mine, MainActivity.class);
        assertEquals("登陆后可使用懒英", SettingDriver.text(home, R.id.tv_complain));
        // Logged out, the home screen shows its login prompt and hides the message icon.
        assertEquals(View.GONE, home.findViewById(R.id.iv_msg).getVisibility());
    }

    /**
     * Types the mobile, taps "get code" and waits until the server has recorded an SMS code for
     * that number, then returns that code.
     */
    private static String requestCode(FrontServer server, BindPhoneActivity bind, String mobile) {
        ((TextView) bind.findViewById(R.id.et_phone)).setText(mobile);
        bind.findViewById(R.id.tv_get_code).performClick();
        AppDriver.until(() -> server.store().lastSmsCode(mobile) != null);
        return server.store().lastSmsCode(mobile);
    }

    @Test
    public void bindPhoneForAUserWithoutOneSendsACodeAndTheNumberShowsInPersonalInfo() {
        // The mobile is removed on the server, and the posted event makes the app reload the user
        // until it reports no bound phone.
        user.mobile = null;
        EventBus.getDefault().post(new UpdateUserInfoEvent());
        AppDriver.until(() -> !ConfigInfoManager.getInstance().getUserDetailInfo().isHasBindMobile());
        MineInfoActivity mine = openMineInfo();
        assertEquals("去绑定", SettingDriver.text(mine, R.id.tv_phone));
        mine.findViewById(R.id.rl_user_phone).performClick();
        BindPhoneActivity bind = AppDriver.next(mine, BindPhoneActivity.class);
        // For a user without a phone, the bind screen offers "确认绑定" directly.
        assertEquals("确认绑定", SettingDriver.text(bind, R.id.btn_register));

        ((TextView) bind.findViewById(R.id.et_code)).setText(requestCode(server, bind, "13900000003"));
        bind.findViewById(R.id.btn_register).performClick();
        AppDriver.until(bind::isFinishing);
        assertEquals("13900000003", user.mobile);
        assertEquals("13900000003", SettingDriver.text(mine, R.id.tv_phone));
    }

    @Test
    public void changingTheBoundPhoneStartsFromTheOldNumberAndAWrongCodeKeepsIt() {
        MineInfoActivity mine = openMineInfo();
        mine.findViewById(R.id.rl_user_phone).performClick();
        BindPhoneActivity bind = AppDriver.next(mine, BindPhoneActivity.class);
        // A user with a phone first sees the old number and a "更换手机号" button; only its tap shows
        // the code row.
        assertEquals("13800000003", SettingDriver.text(bind, R.id.tv_bind));
        assertEquals("更换手机号", SettingDriver.text(bind, R.id.btn_register));
        bind.findViewById(R.id.btn_register).performClick();
        assertEquals(View.VISIBLE, bind.findViewById(R.id.ll_code).getVisibility());

        String code = requestCode(server, bind, "13900000003");
        ((TextView) bind.findViewById(R.id.et_code)).setText(code.equals("000000") ? "111111" : "000000");
        bind.findViewById(R.id.btn_register).performClick();
        AppDriver.until(() -> "验证码错误".equals(AppDriver.toast()));
        // After the failed code the screen stays on the confirm step, and the server keeps the old
        // number.
        assertEquals("确认绑定", SettingDriver.text(bind, R.id.btn_register));
        assertEquals("13800000003", user.mobile);
    }

    private static void addMallShop(AddBusinessActivity mall, String loginName, String password) {
        mall.findViewById(R.id.rl_add).performClick();
        // An always-true wait, so AppDriver.until makes one pass before the dialog is looked up by
        // its tag.
        AppDriver.until(() -> true);
        DialogFragment dialog = (DialogFragment) mall.getSupportFragmentManager().findFragmentByTag("BusinessInsertDialog");
        ((TextView) dialog.getDialog().findViewById(R.id.et_username)).setText(loginName);
        ((TextView) dialog.getDialog().findViewById(R.id.et_psd)).setText(password);
        dialog.getDialog().findViewById(R.id.tv_right).performClick();
    }

    @Test
    public void bindingAMallShopAndSwitchingItOnShowsItInPersonalInfoAndAtHome() {
        Shop shop = server.store().addShop("大赚钱小店", "m.png");
        // The mall login name and password the server checks when the shop is added.
        shop.loginName = "boss";
        shop.password = "pw123456";
        MineInfoActivity mine = openMineInfo();
        mine.findViewById(R.id.rl_user_shop).performClick();
        AddBusinessActivity mall = AppDriver.next(mine, AddBusinessActivity.class);
        RecyclerView list = mall.findViewById(R.id.recyclerview);

        // A wrong password must give the error toast; only the retry with the right one adds the
        // row.
        addMallShop(mall, "boss", "wrong1");
        AppDriver.until(() -> "登录名或密码错误".equals(AppDriver.toast()));
        addMallShop(mall, "boss", "pw123456");
        AppDriver.until(() -> list.getAdapter().getItemCount() == 1);
        Switch on = SettingDriver.switchAt(list, 0);
        // A newly added mall shop starts switched off.
        assertFalse(on.isChecked());

        on.performClick();
        // Switching it on must reach the personal info row, the server's mallShopId and, last, the
        // shop icon on the home screen.
        AppDriver.until(() -> "大赚钱小店".equals(SettingDriver.text(mine, R.id.tv_shop)));
        assertEquals(shop.id, user.mallShopId);
        assertTrue(on.isChecked());
        AppDriver.until(() -> main.findViewById(R.id.iv_shop).getVisibility() == View.VISIBLE);
    }
}
