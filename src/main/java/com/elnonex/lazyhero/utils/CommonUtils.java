package com.elnonex.lazyhero.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.lang.reflect.Method;
import java.util.regex.Pattern;

/**
 * Input checks for login and register, and the MIUI checks the keyboard makes before it opens an
 * activity from the background.
 */
public class CommonUtils {
    /** Mainland mobile numbers: 11 digits starting with 1 and a digit from 3 to 9. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** 6 to 16 digits, letters or underscores. */
    private static final Pattern PASSWORD = Pattern.compile("^\\w{6,16}$");
    /** MIUI's app-op for "display pop-up windows while running in the background". */
    private static final int OP_BACKGROUND_START_ACTIVITY = 10021;

    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean psdRight(String psd) {
        return psd != null && PASSWORD.matcher(psd).matches();
    }

    public static boolean isMIUI() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * MIUI keeps this permission in a private app-op that the public API does not name, so it is
     * read through checkOpNoThrow(int, int, String). Without MIUI's op the answer is false.
     */
    public static boolean hasBackgroundStartPermissionInMIUI(Context context) {
        try {
            AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Method method = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class);
            Object result = method.invoke(ops, OP_BACKGROUND_START_ACTIVITY, Process.myUid(), context.getPackageName());
            return result instanceof Integer && (Integer) result == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return false;
        }
    }
}
