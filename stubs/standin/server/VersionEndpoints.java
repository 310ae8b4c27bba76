// Stand-in for the app's server (not the real one): app version endpoints.
package standin.server;

import java.util.LinkedHashMap;
import java.util.Map;

/** Version area: version/checkVersion, userVersion/updateVersionInfo. */
public final class VersionEndpoints {
    private VersionEndpoints() {
    }

    public static void register(FrontServer server) {
        server.register("version/checkVersion", VersionEndpoints::checkVersion);
        server.register("userVersion/updateVersionInfo", VersionEndpoints::updateVersionInfo);
    }

    /**
     * {version, deviceType}: answers the newest published version after the caller's. The update
     * is forced when any skipped version is forced.
     */
    static Object checkVersion(Request request) {
        String current = request.required("version", "版本号不能为空");
        String deviceType = request.str("deviceType") == null ? "android" : request.str("deviceType");
        AppVersion newest = null;
        boolean force = false;
        for (AppVersion v : request.store().versions(deviceType)) {
            if (Store.compareVersions(v.version, current) <= 0) continue;
            force |= v.forceUpdate;
            if (newest == null || Store.compareVersions(v.version, newest.version) > 0) newest = v;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isNeedUpdate", newest != null ? "y" : "n");
        data.put("isForceUpdate", force ? "y" : "n");
        data.put("version", newest != null ? newest.version : current);
        data.put("versionInfo", newest != null ? newest.versionInfo : null);
        data.put("url", newest != null ? newest.url : null);
        return data;
    }

    /** {version, deviceType}: records the app version the session user runs. */
    static Object updateVersionInfo(Request request) {
        User user = request.user();
        user.appVersion = request.required("version", "版本号不能为空");
        user.deviceType = request.str("deviceType");
        return null;
    }
}
