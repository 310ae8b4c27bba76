/*
 * Covers the keyboard setup wizard, the settings hub and the detail pages the hub opens. The
 * wizard is driven by writing the system's secure settings and sending the input-method-changed
 * broadcast the way the platform would. Step one asks the user to enable this app's keyboard and
 * step two to make it the default. Once both hold and the agreement is accepted, the wizard
 * finishes into SettingActivity. The helpers earnInput, enableKeyboard and chooseDefault stand for
 * what the manifest, the system settings and the keyboard picker provide.
 */
package com.elnonex.lazyhero.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethod;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.elnonex.lazyhero.AppDriver;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.config.ConfigInfoManager;
import com.elnonex.lazyhero.config.PreferencesUtils;
import com.elnonex.lazyhero.ui.login.LoginActivity;
import com.elnonex.lazyhero.ui.main.MainActivity;
import com.elnonex.lazyhero.ui.setting.DetailSettingActivity;
import com.elnonex.lazyhero.ui.setting.PureWebActivity;
import com.elnonex.lazyhero.ui.setting.SettingActivity;
import com.elnonex.lazyhero.ui.setting.SplashSettingActivity;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.FrontServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private FrontServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = AppDriver.startServer();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The keyboard as the system reads it from the manifest. */
    private InputMethodInfo earnInput() throws Exception {
        // Looks up the services answering the input method interface, with their meta-data, as the
        // system does.
        List<ResolveInfo> services = app.getPackageManager()
                .queryIntentServices(new Intent(InputMethod.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
        // Exactly one keyboard service must be declared; otherwise the helpers below could pick
        // the wrong one.
        assertEquals(1, services.size());
        // The InputMethodInfo's id is the "package/class" string that the secure settings below
        // hold.
        return new InputMethodInfo(app, services.get(0));
    }

    /** What the system settings do when the user switches the keyboard on. */
    private void enableKeyboard() throws Exception {
        InputMethodInfo info = earnInput();
        // Sets both the manager's enabled list and the secure enabled-methods string, the two
        // places the platform exposes enabled keyboards.
        shadowOf(app.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(Collections.singletonList(info));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_INPUT_METHODS, info.getId());
    }

    /** What the input method picker does when the user picks a keyboard. */
    private void chooseDefault(String id) {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, id);
        // The broadcast carries the new id, as the system's picker sends it.
        app.sendBroadcast(new Intent(Intent.ACTION_INPUT_METHOD_CHANGED).putExtra("input_method_id", id));
        AppDriver.until(() -> true);
    }

    private static boolean highlighted(SplashSettingActivity wizard, int textId) {
        // A step counts as highlighted when its text colour equals color_fff.
        return ((TextView) wizard.findViewById(textId)).getCurrentTextColor() == wizard.getColor(R.color.color_fff);
    }

    @Test
    public void wizardFromHomeEnablesThenChoosesTheKeyboardThenOpensSettings() throws Exception {
        // Another keyboard is default and this one is not enabled, so the wizard must open on step
        // one.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, "com.android.inputmethod.latin/.LatinIME");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_setting).performClick();
        SplashSettingActivity wizard = AppDriver.next(main, SplashSettingActivity.class);
        assertTrue(highlighted(wizard, R.id.tv_text_one));
        assertFalse(highlighted(wizard, R.id.tv_text_two));

        wizard.findViewById(R.id.ll_one).performClick();
        // Step one sends the user to the system's input method settings.
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(wizard).getNextStartedActivity().getAction());

        enableKeyboard();
        AppDriver.until(() -> true);
        // Enabling the keyboard makes the wizard start a fresh step-two instance and finish
        // itself.
        SplashSettingActivity stepTwo = AppDriver.next(wizard, SplashSettingActivity.class);
        assertTrue(wizard.isFinishing());
        assertTrue(highlighted(stepTwo, R.id.tv_text_two));
        assertFalse(highlighted(stepTwo, R.id.tv_text_one));

        // Choosing this keyboard as the default finishes step two into the settings hub.
        chooseDefault(earnInput().getId());
        assertTrue(stepTwo.isFinishing());
        AppDriver.next(stepTwo, SettingActivity.class);
    }

    @Test
    public void wizardAsksAgainForAnotherKeyboardAndIsSkippedOnceAllIsSet() throws Exception {
        enableKeyboard();
        chooseDefault("com.android.inputmethod.latin/.LatinIME");
        SplashSettingActivity wizard = Robolectric.buildActivity(SplashSettingActivity.class).setup().get();
        // Enabled but not default, so the wizard opens directly on step two.
        assertTrue(highlighted(wizard, R.id.tv_text_two));

        // This tap leaves the agreement unaccepted, so the step's tap answers with the toast
        // instead of going on.
        wizard.findViewById(R.id.iv_agree).performClick();
        wizard.findViewById(R.id.ll_one).performClick();
        assertEquals("请先同意用户服务协议和隐私政策", AppDriver.toast());

        chooseDefault("com.android.inputmethod.latin/.LatinIME");
        // Picking a keyboard other than this one gives a toast asking for it, and the wizard stays
        // open.
        assertEquals("请选择懒英输入法", AppDriver.toast());
        assertFalse(wizard.isFinishing());

        // Written without the broadcast, so only a newly built wizard reads it.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, earnInput().getId());
        // The refusal stays: reopened, the wizard waits for the agreement.
        SplashSettingActivity refused = Robolectric.buildActivity(SplashSettingActivity.class).setup().get();
        assertFalse(refused.isFinishing());
        // After agreeing, a newly built wizard finds everything set and finishes at once into the
        // hub.
        refused.findViewById(R.id.iv_agree).performClick();
        SplashSettingActivity again = Robolectric.buildActivity(SplashSettingActivity.class).setup().get();
        assertTrue(again.isFinishing());
        AppDriver.next(again, SettingActivity.class);
    }

    private static DetailSettingActivity open(SettingActivity hub, int row) {
        hub.findViewById(row).performClick();
        return AppDriver.next(hub, DetailSettingActivity.class);
    }

    @Test
    public void hubShowsTheUserAndOpensInputKeyboardAndAboutSettings() {
        server.store().addUser("13800000002", "secret1", "小懒");
        AppDriver.signIn("13800000002", "secret1");
        // Waits until the nickname is stored, so the hub built next can show it.
        AppDriver.until(() -> "小懒".equals(ConfigInfoManager.getInstance().getUserDetailInfo().getNickName()));
        SettingActivity hub = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("小懒", SettingDriver.text(hub, R.id.tv_account));

        DetailSettingActivity input = open(hub, R.id.rl_input_set);
        assertEquals("输入设置", SettingDriver.text(input, R.id.tv_title));
        assertEquals(View.VISIBLE, input.findViewById(R.id.rl_type_input).getVisibility());
        Switch clipboard = input.findViewById(R.id.mSwitch);
        // The clipboard switch starts on; turning it off writes false under "open", and the
        // default of true in the read shows that the value was written.
        assertTrue(clipboard.isChecked());
        clipboard.performClick();
        assertFalse(clipboard.isChecked());
        assertFalse(PreferencesUtils.getBoolean(input, "open", true));

        DetailSettingActivity keyboard = open(hub, R.id.rl_keyboard_set);
        assertEquals("键盘设置", SettingDriver.text(keyboard, R.id.tv_title));
        keyboard.findViewById(R.id.rl_type_keyboard_set).performClick();
        assertEquals(View.VISIBLE, keyboard.findViewById(R.id.rl_type_keyboard_choose).getVisibility());
        // On the keyboard page the first back press only returns from the choose panel to the set
        // panel; the second finishes the page.
        keyboard.findViewById(R.id.image_left).performClick();
        assertEquals(View.VISIBLE, keyboard.findViewById(R.id.rl_type_keyboard_set).getVisibility());
        assertFalse(keyboard.isFinishing());
        keyboard.findViewById(R.id.image_left).performClick();
        assertTrue(keyboard.isFinishing());

        DetailSettingActivity about = open(hub, R.id.rl_about);
        assertEquals("关于", SettingDriver.text(about, R.id.tv_title));
        about.findViewById(R.id.rl_user_help).performClick();
        // The help row starts no screen.
        assertNull(shadowOf(about).getNextStartedActivity());
        about.findViewById(R.id.rl_user_secret).performClick();
        PureWebActivity privacy = AppDriver.next(about, PureWebActivity.class);
        assertEquals("隐私声明", SettingDriver.text(privacy, R.id.tv_title));
        // The privacy page puts its WebView as the first child of the container.
        WebView page = (WebView) ((LinearLayout) privacy.findViewById(R.id.container)).getChildAt(0);
        assertEquals("https://app.example/privacy", shadowOf(page).getLastLoadedUrl());
        privacy.findViewById(R.id.image_left).performClick();
        assertTrue(privacy.isFinishing());

        hub.findViewById(R.id.iv_back).performClick();
        assertTrue(hub.isFinishing());
    }

    @Test
    public void shopAndKnowledgeRowsAskALoggedOutUserToLogIn() {
        // No one is signed in, so both rows lead to the login screen instead of their lists.
        SettingActivity hub = Robolectric.buildActivity(SettingActivity.class).setup().get();
        hub.findViewById(R.id.rl_change_shop).performClick();
        AppDriver.next(hub, LoginActivity.class);
        hub.findViewById(R.id.rl_change_knowledge).performClick();
        AppDriver.next(hub, LoginActivity.class);
    }
}
