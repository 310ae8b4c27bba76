package com.elnonex.lazyhero;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elnonex.lazyhero.api.ApiClient;
import com.elnonex.lazyhero.constants.BizConstants;
import com.elnonex.lazyhero.ui.login.LoginActivity;
import com.elnonex.lazyhero.ui.main.MainActivity;

import java.lang.reflect.Field;
import java.util.Base64;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.server.FrontServer;
import standin.server.Store;
import standin.server.Upload;
import wendu.dsbridge.DWebView;

/**
 * Runs the app as a person would under Robolectric: from the manifest's launcher, with the main
 * looper turning while the server stand-in answers.
 */
public final class AppDriver {
    /** A 1x1 PNG. */
    public static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    private AppDriver() {
    }

    /** A picture (the PNG) kept on the server, as an upload leaves it; answers its path. */
    public static String upload(Store store) {
        Upload upload = new Upload();
        upload.fileName = "p.png";
        upload.contentType = "image/png";
        upload.bytes = PNG;
        return store.saveUpload(upload).path;
    }

    /** WeChat on the device, as the share buttons check for it. */
    public static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** The web view's page calls a bridged method as its script does, from the bridge's thread. */
    public static void pageCalls(WebView web, String method, String argJson, String callback) throws InterruptedException {
        DWebView.Entry bridge = (DWebView.Entry) shadowOf(web).getJavascriptInterface("nativeBridge");
        Thread thread = new Thread(() -> bridge.call(method, argJson, callback));
        thread.start();
        thread.join();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Starts the server stand-in on a free port and points the app's client and photo host at it.
     * The screens of earlier tests are still registered on EventBus's default bus, so each test
     * gets a new one.
     */
    public static FrontServer startServer() throws Exception {
        Field defaultBus = EventBus.class.getDeclaredField("defaultInstance");
        defaultBus.setAccessible(true);
        defaultBus.set(null, null);
        FrontServer server = FrontServer.start(0);
        ApiClient.setBaseUrl("http://127.0.0.1:" + server.port() + "/");
        BizConstants.PHOTO_HOST = "http://127.0.0.1:" + server.port() + "/";
        return server;
    }

    /** Turns the main looper until the condition holds, waiting for the server's answers. */
    public static void until(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out");
    }

    /** The activity that this one started last, created and resumed. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return expected.cast(Robolectric.buildActivity(expected, intent).setup().get());
    }

    /** Starts the manifest's launcher activity and lets its splash run out to the screen it opens. */
    public static <T extends Activity> T startFromLauncher(Class<T> expected) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher activity", launch);
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
        return next(splash, expected);
    }

    /**
     * Signs in on the login screen and answers the home screen it goes back to. The login screen is
     * destroyed as it finishes (it would still take WeChat's events) and the home screen's start
     * is taken off Robolectric's queue of started activities, which every activity shares.
     */
    public static MainActivity signIn(String mobile, String password) {
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = screen.get();
        ((TextView) login.findViewById(R.id.et_phone)).setText(mobile);
        ((TextView) login.findViewById(R.id.et_psd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        until(login::isFinishing);
        screen.pause().stop().destroy();
        return next(login, MainActivity.class);
    }

    /**
     * The text of the latest toast once the main looper is idle, or null. blankj's ToastUtils shows
     * its text in a view of its own, so ShadowToast.getTextOfLatestToast() does not have it.
     */
    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        View view = toast == null ? null : toast.getView();
        TextView text = view == null ? null : view.findViewById(android.R.id.message);
        return text == null ? null : text.getText().toString();
    }

    /** Waits for the dialog shown under the tag, by the activity or one of its fragments. */
    public static DialogFragment dialog(FragmentActivity activity, String tag) {
        until(() -> shown(activity.getSupportFragmentManager(), tag) != null);
        return shown(activity.getSupportFragmentManager(), tag);
    }

    /**
     * The row at the adapter position of a BaseQuickAdapter's list once its headers and data reach
     * it: until the server's answer comes, the adapter may show its empty view there.
     */
    public static View row(RecyclerView list, int position) {
        until(() -> list.findViewHolderForAdapterPosition(position) != null
                && position < ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount()
                        + ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Drags the content of a refresh layout up past its trigger and lets go: load more. */
    public static void pullUp(View refreshLayout) {
        drag(refreshLayout, -1);
    }

    /** Drags the content of a refresh layout down past its trigger and lets go: refresh. */
    public static void pullDown(View refreshLayout) {
        drag(refreshLayout, 1);
    }

    /** Four steps of 200dp from one end of the layout, up (-1) or down (1), then the finger lifts. */
    private static void drag(View refreshLayout, int direction) {
        long t = SystemClock.uptimeMillis();
        float step = 200 * refreshLayout.getResources().getDisplayMetrics().density;
        float y = direction < 0 ? 3 * step : 0;
        for (int i = 0; i < 4; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, y + direction * i * step, 0));
        }
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y + direction * 3 * step, 0));
    }

    /** Moves the default time zone (app and server stand-in alike) to where it is now about that minute of the day. */
    public static void clockAt(int minuteOfDay) {
        int offset = Math.floorMod(minuteOfDay - (int) (System.currentTimeMillis() / 60000 % 1440) + 720, 1440) - 720;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
    }

    private static DialogFragment shown(FragmentManager fm, String tag) {
        Fragment found = fm.findFragmentByTag(tag);
        if (found instanceof DialogFragment && ((DialogFragment) found).getDialog() != null) {
            return (DialogFragment) found;
        }
        for (Fragment fragment : fm.getFragments()) {
            DialogFragment inner = shown(fragment.getChildFragmentManager(), tag);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
