package com.elnonex.lazyhero;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * The app's Application: the context that code without one (cookies, settings, the word
 * library) uses.
 */
public class LazyheroApplication extends Application {
    private static LazyheroApplication application;

    public static LazyheroApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        Utils.init(this);
    }
}
