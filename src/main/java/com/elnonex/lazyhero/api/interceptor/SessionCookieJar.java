/*
 * Keeps the login session as one cookie stored in preferences. Each response's front_session_id
 * cookie is saved there, and every request gets that stored value back as a host-only cookie for
 * the request's host.
 */
package com.elnonex.lazyhero.api.interceptor;

import com.elnonex.lazyhero.LazyheroApplication;
import com.elnonex.lazyhero.config.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class SessionCookieJar implements CookieJar {
    private static final String TAG = "SessionCookieJar";
    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> list) {
        System.out.println("cookies url: "+url.toString());
        for (Cookie cookie : list) {
            // Other cookies are ignored, and a later front_session_id overwrites the stored value.
            if (cookie.name().equals("front_session_id")) {
                PreferencesUtils.putString(LazyheroApplication.getApplication(), "front_session_id", cookie.value());
            }
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        Cookie.Builder builder = new Cookie.Builder();
        // The cookie is built and added even when nothing was saved yet, using the empty default
        // from preferences.
        builder.hostOnlyDomain(url.host())
                .name("front_session_id")
                .value(PreferencesUtils.getString(LazyheroApplication.getApplication(), "front_session_id", ""));
        cookies.add(builder.build());
        return cookies;
    }
}
