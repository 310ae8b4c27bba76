package com.elnonex.lazyhero.extras;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elnonex.lazyhero.AppDriver;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.ui.login.LoginActivity;
import com.elnonex.lazyhero.ui.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Reaches the home screen logged in, and reads the toasts ToastUtils shows (a custom view). */
final class ExtrasDriver {
    private ExtrasDriver() {
    }

    /** Logs in through the login screen and answers the home screen it opens. */
    static MainActivity loginToHome(String mobile, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_phone)).setText(mobile);
        ((TextView) login.findViewById(R.id.et_psd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        AppDriver.until(login::isFinishing);
        return AppDriver.next(login, MainActivity.class);
    }

    /** The text of the latest toast, or null. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        View view = toast == null ? null : toast.getView();
        TextView text = view == null ? null : view.findViewById(android.R.id.message);
        return text == null ? null : text.getText().toString();
    }

    /** Turns the main looper for a while, for answers that change nothing the test could wait for. */
    static void settle() {
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
