/*
 * Drives the login, sign-up and password-reset screens under Robolectric against a local
 * FrontServer that is started fresh for each test. Each test reaches LoginActivity through the
 * home screen's login prompt. It types into fields by id, taps buttons, and waits for a toast, a
 * finishing screen or a started activity. The server's store seeds users and exposes SMS codes and
 * saved passwords, so the tests check both what the screens show and what the server recorded.
 * ConfigInfoManager's saved login tells whether the app believes it is signed in.
 */
package com.elnonex.lazyhero.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnonex.lazyhero.AppDriver;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.config.ConfigInfoManager;
import com.elnonex.lazyhero.ui.login.ForgetPsdActivity;
import com.elnonex.lazyhero.ui.login.LoginActivity;
import com.elnonex.lazyhero.ui.login.RegisterActivity;
import com.elnonex.lazyhero.ui.main.MainActivity;
import com.elnonex.lazyhero.utils.CommonUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.server.FrontServer;
import standin.server.User;

/** Login by phone and password, sign-up by SMS code and the password reset, from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Eleven digits starting with 138, a shape that isMobile accepts in the rules test, so it
     * passes the app's phone format check.
     */
    private static final String MOBILE = "13800000009";
    /**
     * The expired-session test replaces this with a new server, so stop always stops whichever one
     * is current.
     */
    private FrontServer server;
    /**
     * The expired-session test reassigns this, so stop destroys the login controller that is
     * current at the end.
     */
    private ActivityController<LoginActivity> login;

    @Before
    public void start() throws Exception {
        server = AppDriver.startServer();
        // Logged out, the home screen's prompt opens the login screen.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.rl_login).performClick();
        // The intent fired by the prompt is replayed to build the login screen, so the screen
        // starts with whatever extras the app passed.
        login = Robolectric.buildActivity(LoginActivity.class, shadowOf(home).getNextStartedActivity()).setup();
    }

    @After
    public void stop() {
        login.destroy();
        server.stop();
    }

    /**
     * setText also notifies the field's text watchers, so the screen reacts as it would to typing.
     */
    private static void type(View screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Fills the login screen, taps login and waits for the answer (a toast or leaving). */
    private static void logIn(LoginActivity screen, String mobile, String password) {
        // Cleared so that the toast awaited below belongs to this attempt and not to an earlier
        // one.
        ShadowToast.reset();
        // A second tap on the button within the double-click window would be dropped.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        type(screen.rootView, R.id.et_phone, mobile);
        type(screen.rootView, R.id.et_psd, password);
        screen.findViewById(R.id.btn_login).performClick();
        // Returns once the screen finishes on success, or once any toast appears for a refusal or
        // a validation message.
        AppDriver.until(() -> screen.isFinishing() || AppDriver.toast() != null);
    }

    @Test
    public void loginNeedsBothFieldsShowsTheServersRefusalAndLetsTheUserIn() {
        // The seeded account; a successful login must store its id.
        User user = server.store().addUser(MOBILE, "secret1", "小懒");
        LoginActivity screen = login.get();
        // An empty password is refused with the message that both fields are required, and no
        // login happens.
        logIn(screen, MOBILE, "");
        assertEquals("手机号和密码不能为空", AppDriver.toast());
        // A wrong password gets the server's refusal as a toast, and the login screen stays open.
        logIn(screen, MOBILE, "wrong1");
        assertEquals("密码错误", AppDriver.toast());
        assertFalse(screen.isFinishing());

        logIn(screen, MOBILE, "secret1");
        // The login info is saved by the time the screen finishes, so it can be checked as soon as
        // logIn returns.
        assertEquals(user.id, ConfigInfoManager.getInstance().getLoginUserInfo().getUserId());
        MainActivity main = AppDriver.next(screen, MainActivity.class);
        // The profile arrives separately, so the test waits until the seeded nickname shows up in
        // the stored details.
        AppDriver.until(() -> "小懒".equals(ConfigInfoManager.getInstance().getUserDetailInfo().getNickName()));
        // With a signed-in user, the home screen's label reads as the personal-centre link.
        assertEquals("个人中心 >", text(main.rootView, R.id.tv_complain));
    }

    @Test
    public void clearIconsEmptyTheirFields() {
        LoginActivity screen = login.get();
        type(screen.rootView, R.id.et_phone, MOBILE);
        type(screen.rootView, R.id.et_psd, "secret1");
        // Each clear icon empties only its own field.
        screen.findViewById(R.id.iv_phone_del).performClick();
        screen.findViewById(R.id.iv_pad_del).performClick();
        assertEquals("", text(screen.rootView, R.id.et_phone));
        // Once the password field is empty, its clear icon is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.iv_pad_del).getVisibility());

        screen.findViewById(R.id.tv_register).performClick();
        RegisterActivity register = AppDriver.next(screen, RegisterActivity.class);
        // Each pair is a field and its clear icon on the register screen, and each pair is checked
        // the same way.
        for (int[] ids : new int[][] {{R.id.et_phone, R.id.iv_phone_del}, {R.id.et_psd, R.id.iv_pad_del},
                {R.id.et_code, R.id.iv_code_del}}) {
            type(register.rootView, ids[0], "123456");
            register.findViewById(ids[1]).performClick();
            assertEquals("", text(register.rootView, ids[0]));
        }
    }

    @Test
    public void registerAsksACodeThenSignsUpAndLogsIn() {
        login.get().findViewById(R.id.tv_register).performClick();
        RegisterActivity register = AppDriver.next(login.get(), RegisterActivity.class);
        type(register.rootView, R.id.et_phone, MOBILE);
        TextView getCode = register.findViewById(R.id.tv_get_code);
        getCode.performClick();
        // The test waits for the server to accept the code request before it checks the countdown.
        AppDriver.until(() -> "验证码已发送".equals(AppDriver.toast()));
        // The countdown may already have ticked once, so both 60s and 59s are accepted.
        assertTrue(text(register.rootView, R.id.tv_get_code).matches("(59|60)s"));
        assertFalse(getCode.isClickable());
        // Idling a full minute runs the countdown out; the button then reads as a retry and
        // accepts taps again.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("重新获取", getCode.getText().toString());
        assertTrue(getCode.isClickable());

        // The agreement has to be ticked, or sign-up stops at the agreement toast, as the next
        // test shows.
        register.findViewById(R.id.iv_agree).performClick();
        // Uses the code the server recorded for this number, read from its store.
        type(register.rootView, R.id.et_code, server.store().lastSmsCode(MOBILE));
        type(register.rootView, R.id.et_psd, "new_pass1");
        register.findViewById(R.id.btn_register).performClick();
        AppDriver.until(register::isFinishing);
        User user = server.store().userByMobile(MOBILE);
        // The server saved the password exactly as it was typed.
        assertEquals("new_pass1", user.password);
        assertEquals(user.id, ConfigInfoManager.getInstance().getLoginUserInfo().getUserId());
        AppDriver.next(register, MainActivity.class);
    }

    @Test
    public void registerChecksAgreementPhoneFormatCodeAndPasswordInThatOrder() {
        login.get().findViewById(R.id.tv_register).performClick();
        RegisterActivity register = AppDriver.next(login.get(), RegisterActivity.class);
        View signUp = register.findViewById(R.id.btn_register);
        // With nothing filled in and the agreement unticked, the agreement check is the one that
        // fails first.
        signUp.performClick();
        assertEquals("请先同意用户协议和隐私政策", AppDriver.toast());
        register.findViewById(R.id.iv_agree).performClick();
        signUp.performClick();
        assertEquals("手机号码不能为空", AppDriver.toast());
        // Ten digits is one short. A password is also typed, so only the format check can fail
        // here.
        type(register.rootView, R.id.et_phone, "1380000000");
        type(register.rootView, R.id.et_psd, "p");
        signUp.performClick();
        assertEquals("手机号码格式不正确", AppDriver.toast());
        type(register.rootView, R.id.et_phone, MOBILE);
        signUp.performClick();
        // With a valid phone number, the empty code triggers the combined message that the code or
        // password is missing.
        assertEquals("验证码或密码不能为空", AppDriver.toast());
        type(register.rootView, R.id.et_code, "123456");
        // The space is a character outside the allowed set, so the password is rejected even
        // though its length is fine.
        type(register.rootView, R.id.et_psd, "pass word");
        signUp.performClick();
        assertEquals("密码必须由数字、字母或下划线组成", AppDriver.toast());
        // None of the refused attempts created an account on the server.
        assertNull(server.store().userByMobile(MOBILE));
    }

    @Test
    public void mobileAndPasswordRules() {
        // Accepted: 11 digits starting with 13 or 19. Rejected: a 12 prefix, ten or twelve digits,
        // and a letter.
        assertTrue(CommonUtils.isMobile("13800000000"));
        assertTrue(CommonUtils.isMobile("19912345678"));
        assertFalse(CommonUtils.isMobile("12800000000"));
        assertFalse(CommonUtils.isMobile("1380000000"));
        assertFalse(CommonUtils.isMobile("138000000001"));
        assertFalse(CommonUtils.isMobile("1380000000a"));
        // The cases pin the length bounds at 6 and 16 characters: 5 and 17 characters fail, as do
        // a hyphen and Chinese characters.
        assertTrue(CommonUtils.psdRight("abc_12"));
        assertTrue(CommonUtils.psdRight("A234567890123456"));
        assertFalse(CommonUtils.psdRight("abc12"));
        assertFalse(CommonUtils.psdRight("A2345678901234567"));
        assertFalse(CommonUtils.psdRight("abc-123"));
        assertFalse(CommonUtils.psdRight("密码123456"));
    }

    @Test
    public void forgotPasswordChecksTheCodeThenTheNewPasswordReplacesTheOld() {
        server.store().addUser(MOBILE, "secret1", "小懒");
        login.get().findViewById(R.id.tv_forget_psd).performClick();
        ForgetPsdActivity forget = AppDriver.next(login.get(), ForgetPsdActivity.class);
        type(forget.rootView, R.id.et_phone, MOBILE);
        forget.findViewById(R.id.tv_get_code).performClick();
        // A stored code for the number shows that the request reached the server; no toast is
        // awaited here.
        AppDriver.until(() -> server.store().lastSmsCode(MOBILE) != null);
        type(forget.rootView, R.id.et_code, server.store().lastSmsCode(MOBILE));
        forget.findViewById(R.id.btn_confirm).performClick();
        // A correct code hides the code section, shows the new-password section and relabels the
        // same button.
        AppDriver.until(() -> forget.findViewById(R.id.ll_reset_psd).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, forget.findViewById(R.id.ll_code).getVisibility());
        assertEquals("重置密码", text(forget.rootView, R.id.btn_confirm));

        type(forget.rootView, R.id.et_new_psd, "new_pass1");
        // The second tap on the same button now submits the new password.
        forget.findViewById(R.id.btn_confirm).performClick();
        AppDriver.until(forget::isFinishing);
        assertEquals("密码修改成功", AppDriver.toast());
        // The reset screen starts a new login screen, which is built from its recorded intent, as
        // in start.
        ActivityController<LoginActivity> again = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(forget).getNextStartedActivity()).setup();
        // The old password is now refused and the new one signs in.
        logIn(again.get(), MOBILE, "secret1");
        assertEquals("密码错误", AppDriver.toast());
        logIn(again.get(), MOBILE, "new_pass1");
        assertTrue(again.get().isFinishing());
        assertNotNull(ConfigInfoManager.getInstance().getLoginUserInfo().getUserId());
        // stop does not cover this extra controller, so it is destroyed here.
        again.destroy();
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text exactly; returns
     * null if none matches.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        // The loop condition doubles as the type check, so a view that is not a group falls
        // straight through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void expiredSessionClearsTheLoginAndOffersTheLoginScreenOnEachScreen() throws Exception {
        LoginActivity screen = login.get();
        Dialog first = null;
        // Two rounds check that each new home screen shows the expired-session dialog again, not
        // only the first time.
        for (int round = 0; round < 2; round++) {
            // Seeded each round because round two runs against the server started during round
            // one.
            server.store().addUser(MOBILE, "secret1", "小懒");
            logIn(screen, MOBILE, "secret1");
            // The server forgets its sessions (restarted) while the app keeps its login.
            server.stop();
            server = AppDriver.startServer();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Waits for the QMUI dialog that the home screen shows after its request with the old
            // session.
            AppDriver.until(() -> ShadowDialog.getLatestDialog() instanceof QMUIDialog);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // Requires a different dialog object from the last round's, so it was shown anew; the
            // null start passes in round one.
            assertNotSame(first, dialog);
            first = dialog;
            // The stale login is already cleared by the time the dialog is shown.
            assertNull(ConfigInfoManager.getInstance().getLoginUserInfo().getUserId());

            // Confirming closes the dialog and starts the login screen. That screen replaces
            // login, so the next round and stop both use it.
            withText(dialog.getWindow().getDecorView(), "确定").performClick();
            assertFalse(dialog.isShowing());
            login.destroy();
            login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup();
            screen = login.get();
        }
    }
}
