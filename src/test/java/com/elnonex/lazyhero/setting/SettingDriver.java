package com.elnonex.lazyhero.setting;

import android.app.Activity;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnonex.lazyhero.AppDriver;
import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.config.ConfigInfoManager;
import com.elnonex.lazyhero.config.PreferencesUtils;
import com.elnonex.lazyhero.event.LoginWXSuccesEvent;
import com.elnonex.lazyhero.event.WxOpenSuccessEvent;
import com.elnonex.lazyhero.ui.main.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import standin.server.FrontServer;
import standin.server.Shop;
import standin.server.User;

/** What the settings tests share: logging in following shops, WeChat authorizing, list switches and texts. */
final class SettingDriver {
    private SettingDriver() {
    }

    /**
     * Adds a user (password secret1) following the shops, the first one switched on, logs in and
     * waits for the home screen to keep that shop as the current one.
     */
    static MainActivity loginFollowing(FrontServer server, String mobile, Shop... shops) {
        User user = server.store().addUser(mobile, "secret1", "小懒");
        for (Shop shop : shops) {
            server.store().followShop(user, shop, shop == shops[0] ? "open" : "close");
        }
        MainActivity main = AppDriver.signIn(mobile, "secret1");
        AppDriver.until(() -> shops[0].id.equals(ConfigInfoManager.getInstance().getShopBean().getId()));
        return main;
    }

    /** What WXEntryActivity does once WeChat authorized the WeChat user with this open id. */
    static void wechatAuthorized(FrontServer server, String openId) {
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "access_token", server.store().issueWxAccessToken(openId));
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "open_id", openId);
        EventBus.getDefault().post(new WxOpenSuccessEvent());
        EventBus.getDefault().post(new LoginWXSuccesEvent(null));
    }

    /** The switch on the list's row at the adapter position, once the row is laid out. */
    static Switch switchAt(RecyclerView list, int position) {
        return AppDriver.row(list, position).findViewById(R.id.mSwitch);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
