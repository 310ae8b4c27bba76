/*
 * Keeps the signed-in user's state in the app's preferences file through PreferencesUtils, always
 * against the application object from LazyheroApplication. The four beans go through saveBean and
 * getBean. Saving writes JSON and drops the held copy. Reading parses once, then hands out the
 * same object until the next save or until the application object changes. Plain values (owner id,
 * role, flags, update version) and the tips list skip that cache and read the preferences on every
 * call.
 */
package com.elnonex.lazyhero.config;

import android.content.Context;

import com.elnonex.lazyhero.LazyheroApplication;
import com.elnonex.lazyhero.ui.business.bean.BusinessBean;
import com.elnonex.lazyhero.ui.login.bean.UserDetailInfoBean;
import com.elnonex.lazyhero.ui.login.bean.UserLoginInfoEntity;
import com.elnonex.lazyhero.ui.setting.bean.ShopBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The signed-in user's stored state: login info, details, shops, whose libraries are shown, the
 * update prompt and the tips already closed. Beans are kept as JSON in the preferences and held
 * once read, so a change made on a returned bean is seen by later readers; a bean that was never
 * saved (or was cleared with null) reads back as an empty one.
 */
public class ConfigInfoManager {
    private static final String LOGIN_USER_INFO = "login_user_info";
    private static final String USER_DETAIL_INFO = "user_detail_info";
    private static final String SHOP_BEAN = "shop_bean";
    private static final String BUSINESS_BEAN = "business_bean";
    private static final String CURRENT_OWNER_ID = "current_owner_id";
    private static final String IS_USER_OWNER = "is_user_owner";
    private static final String CURRENT_ROLE = "current_role";
    private static final String SHOW_UPDATE = "show_update";
    private static final String UPDATE_VERSION = "update_version";
    private static final String TIPS_LIST = "tips_list";

    /**
     * The single instance that getInstance returns, so every screen shares one bean cache.
     */
    private static final ConfigInfoManager instance = new ConfigInfoManager();
    private final Gson gson = new Gson();
    /**
     * Beans already read, keyed by their preference key; only saveBean and getBean touch it, both
     * under this object's lock.
     */
    private final Map<String, Object> beans = new HashMap<>();
    /** The application the held beans were read in. */
    private Context beansContext;

    public static ConfigInfoManager getInstance() {
        return instance;
    }

    private Context context() {
        return LazyheroApplication.getApplication();
    }

    /**
     * Drops the held bean before writing, so the next getBean parses the new JSON rather than
     * returning the object read earlier.
     */
    private synchronized void saveBean(String key, Object bean) {
        beans.remove(key);
        // A null bean writes a null string, which SharedPreferences treats as removing the key, so
        // the next read yields a fresh empty bean.
        PreferencesUtils.putString(context(), key, bean == null ? null : gson.toJson(bean));
    }

    private synchronized <T> T getBean(String key, Class<T> type) {
        // When context() returns another application object than the one the beans were read
        // under, the cache is emptied and refilled from that object's preferences.
        if (beansContext != context()) {
            beans.clear();
            beansContext = context();
        }
        Object bean = beans.get(key);
        if (bean == null) {
            String json = PreferencesUtils.getString(context(), key);
            try {
                // No stored JSON, or JSON that Gson turns into null, ends in type.newInstance();
                // each bean class needs an accessible no-arg constructor, else the reflective
                // failure is rethrown as IllegalStateException.
                bean = json == null ? null : gson.fromJson(json, type);
                bean = bean != null ? bean : type.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            // An empty bean is held but not saved, so changes made on it reach later getBean calls
            // but are not stored until a save.
            beans.put(key, bean);
        }
        return type.cast(bean);
    }

    public void saveLoginUserInfo(UserLoginInfoEntity userLoginInfo) {
        saveBean(LOGIN_USER_INFO, userLoginInfo);
    }

    public UserLoginInfoEntity getLoginUserInfo() {
        return getBean(LOGIN_USER_INFO, UserLoginInfoEntity.class);
    }

    public void saveUserDetailInfo(UserDetailInfoBean userDetailInfo) {
        saveBean(USER_DETAIL_INFO, userDetailInfo);
    }

    public UserDetailInfoBean getUserDetailInfo() {
        return getBean(USER_DETAIL_INFO, UserDetailInfoBean.class);
    }

    public void saveShopBean(ShopBean shopBean) {
        saveBean(SHOP_BEAN, shopBean);
    }

    public ShopBean getShopBean() {
        return getBean(SHOP_BEAN, ShopBean.class);
    }

    public void saveBusinessBean(BusinessBean businessBean) {
        saveBean(BUSINESS_BEAN, businessBean);
    }

    public BusinessBean getBusinessBean() {
        return getBean(BUSINESS_BEAN, BusinessBean.class);
    }

    public void setCurrentOwnerId(String ownerId) {
        PreferencesUtils.putString(context(), CURRENT_OWNER_ID, ownerId);
    }

    /**
     * Empty string, not null, when no owner id was ever set.
     */
    public String getCurrentOwnerId() {
        return PreferencesUtils.getString(context(), CURRENT_OWNER_ID, "");
    }

    public void setIsUserOwner(boolean isUserOwner) {
        PreferencesUtils.putBoolean(context(), IS_USER_OWNER, isUserOwner);
    }

    /**
     * Defaults to true until setIsUserOwner stores a value; isShowUpdate uses the same default.
     */
    public boolean isUserOwner() {
        return PreferencesUtils.getBoolean(context(), IS_USER_OWNER, true);
    }

    /** The role ("owner", "edit" or "view") on the library being shown. */
    public void setCurrentRole(String role) {
        PreferencesUtils.putString(context(), CURRENT_ROLE, role);
    }

    public String getCurrentRole() {
        return PreferencesUtils.getString(context(), CURRENT_ROLE, "");
    }

    public void setShowUpdate(boolean showUpdate) {
        PreferencesUtils.putBoolean(context(), SHOW_UPDATE, showUpdate);
    }

    public boolean isShowUpdate() {
        return PreferencesUtils.getBoolean(context(), SHOW_UPDATE, true);
    }

    public void setUpdateVersion(String version) {
        PreferencesUtils.putString(context(), UPDATE_VERSION, version);
    }

    public String getUpdateVersion() {
        return PreferencesUtils.getString(context(), UPDATE_VERSION, "");
    }

    /**
     * Appends only an id not already present, then writes the whole list back: stored ["a"] with
     * "a" writes nothing, with "b" stores ["a","b"].
     */
    public void saveTipsId(String tipsId) {
        List<String> tipsList = getTipsList();
        if (!tipsList.contains(tipsId)) {
            tipsList.add(tipsId);
            PreferencesUtils.putString(context(), TIPS_LIST, gson.toJson(tipsList));
        }
    }

    /**
     * Not cached: each call parses a new list, so adding to the returned list is not stored.
     */
    public List<String> getTipsList() {
        String json = PreferencesUtils.getString(context(), TIPS_LIST);
        List<String> tipsList = json == null ? null : gson.fromJson(json, new TypeToken<List<String>>() {
        }.getType());
        return tipsList != null ? tipsList : new ArrayList<>();
    }
}
