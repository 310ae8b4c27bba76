/*
 * Drives the home screen's update prompt against a FrontServer. A test publishes a version on the
 * server, opens MainActivity, waits for the AlertDialog it shows, then presses its buttons and
 * checks what follows. The positive button starts DownloadApkService, whose APK lands in the app's
 * Downloads folder before an install screen starts. The negative button of a forced prompt ends
 * the process, and the neutral button silences one version. Each test relies on startServer having
 * run first.
 */
package com.elnonex.lazyhero.extras;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.elnonex.lazyhero.AppDriver;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.config.PreferencesUtils;
import com.elnonex.lazyhero.manager.update.DownloadApkService;
import com.elnonex.lazyhero.manager.update.UpdateManager;
import com.elnonex.lazyhero.manager.update.VersionInfoBean;
import com.elnonex.lazyhero.ui.main.MainActivity;
import com.elnonex.lazyhero.utils.json.JSONParseUtils;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.server.AppVersion;
import standin.server.FrontServer;

/** The home screen's update prompt (version/checkVersion) and the APK download behind it. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {
    private FrontServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = AppDriver.startServer();
        // Stored before any activity is built, so every screen a test opens reads isAgree as
        // already true.
        PreferencesUtils.putBoolean(app, "isAgree", true);
        // bindService then creates the real DownloadApkService and hands back its binder.
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @After
    public void stopServer() {
        // Cleared so that tests run later in the same JVM fall back to the default service
        // binding.
        System.clearProperty("robolectric.bindRealServices");
        server.stop();
    }

    /** Opens the home screen (logged out: it still checks the version) and waits for a prompt. */
    private AlertDialog homePrompt() {
        // Captured first so the wait below only ends on a dialog created after this point; a
        // dialog left from an earlier step would otherwise satisfy it at once.
        Dialog before = ShadowDialog.getLatestDialog();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The version check answers asynchronously, so the prompt is polled for rather than read
        // right after setup; it must be showing, not merely created.
        AppDriver.until(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String content(AlertDialog prompt) {
        // The notes sit in the prompt's own tvContent view rather than in the dialog's message, so
        // they are read from there.
        return ((TextView) prompt.findViewById(R.id.tvContent)).getText().toString();
    }

    private static void click(AlertDialog prompt, int which) {
        prompt.getButton(which).performClick();
        // Runs what the click posted to the main looper, so the service start, dismissal or exit
        // it triggers has happened before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void updateDownloadsTheServedApkAndHandsItToTheInstaller() throws Exception {
        byte[] apk = new byte[50000];
        Arrays.fill(apk, (byte) 7);
        // The notes carry HTML markup, which the prompt shows as plain text: "<b>2.3.0</b> 输入法联想"
        // becomes "2.3.0 输入法联想".
        AppVersion published = server.publishVersion("2.3.0", apk, false, "<b>2.3.0</b> 输入法联想");

        AlertDialog prompt = homePrompt();
        assertEquals("2.3.0 输入法联想", content(prompt));
        click(prompt, DialogInterface.BUTTON_POSITIVE);

        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DownloadApkService.class.getName(), service.getComponent().getClassName());
        assertEquals(published.url, service.getStringExtra("DOWNLOAD_URL"));
        assertEquals("2.3.0", service.getStringExtra("DOWNLOAD_VERSION"));
        File file = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "lazyhero_2.3.0.apk");
        // The download runs off the main thread, so the test polls for lazyhero_2.3.0.apk before
        // comparing all 50000 bytes.
        AppDriver.until(file::exists);
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        // Once saved, the APK is handed on through an ACTION_VIEW intent typed as an Android
        // package archive.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void forcedUpdateCannotBeSkippedAndCancelExitsTheApp() {
        // Published as forced (third argument true): the prompt cannot be cancelled and its
        // neutral button is hidden.
        server.publishVersion("2.4.0", new byte[10], true, "必须更新");
        AlertDialog prompt = homePrompt();
        assertEquals("必须更新", content(prompt));
        assertFalse(shadowOf(prompt).isCancelable());
        assertEquals(View.GONE, prompt.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());

        SecurityManager none = System.getSecurityManager();
        int[] exit = {-1};
        // System.exit now reaches checkExit, which records the status and throws instead of ending
        // the test JVM; the empty checkPermission lets every other check pass, including restoring
        // the manager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException("exit");
            }
        });
        try {
            // If the click returns normally nothing called System.exit, and fail raises an
            // AssertionError, which the catch below does not take.
            click(prompt, DialogInterface.BUTTON_NEGATIVE);
            fail("the app did not exit");
        } catch (SecurityException expected) {
            assertEquals(0, exit[0]);
        } finally {
            // Put back in finally so later tests run under the previous security manager whatever
            // the outcome.
            System.setSecurityManager(none);
        }
    }

    @Test
    public void dontRemindSilencesOnlyThatVersion() {
        server.publishVersion("2.3.0", new byte[10], false, "可选更新");
        AlertDialog prompt = homePrompt();
        assertTrue(shadowOf(prompt).isCancelable());
        // The neutral button dismisses the prompt and remembers this version as not to be shown
        // again.
        click(prompt, DialogInterface.BUTTON_NEUTRAL);
        assertFalse(prompt.isShowing());

        Dialog before = ShadowDialog.getLatestDialog();
        Robolectric.buildActivity(MainActivity.class).setup();
        ExtrasDriver.settle();
        // Identity check: a second home screen brought no new dialog for the same 2.3.0.
        assertTrue(ShadowDialog.getLatestDialog() == before);

        // A newer 2.3.1 brings the prompt back, so the silencing covers one version only.
        server.publishVersion("2.3.1", new byte[10], false, "又一版");
        assertEquals("又一版", content(homePrompt()));
    }

    @Test
    public void updateManagerOffersTheSameUpdateAndReportsAFailedDownload() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The server's APK path for 9.0.0, a version this test never publishes, so the download
        // started from the prompt fails.
        String missing = "http://127.0.0.1:" + server.port() + FrontServer.APK_PREFIX + "lazyhero_9.0.0.apk";
        VersionInfoBean bean = JSONParseUtils.parse("{\"isNeedUpdate\":\"y\",\"isForceUpdate\":\"n\",\"version\":\"9.0.0\","
                + "\"versionInfo\":\"新版\",\"url\":\"" + missing + "\"}", VersionInfoBean.class);
        // Shows the prompt straight from a parsed bean, bypassing the server's version check; the
        // dialog is read right after, with no wait.
        new UpdateManager(main).showUpdateInfo(bean, main.getSupportFragmentManager());
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("新版", content(prompt));
        click(prompt, DialogInterface.BUTTON_POSITIVE);
        assertEquals(missing, shadowOf(app).getNextStartedService().getStringExtra("DOWNLOAD_URL"));
        // The failure is reported with a toast, polled for since the download runs in the
        // background.
        AppDriver.until(() -> "新版本下载失败，请稍后重试".equals(AppDriver.toast()));
    }
}
