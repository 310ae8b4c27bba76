package com.elnonex.lazyhero.manager.update;

import java.io.Serializable;

/**
 * The checkVersion reply. isNeedUpdate and isForceUpdate are "y" or "n"; versionInfo is HTML.
 * Serializable, so it can travel in the update dialog's Bundle.
 */
public class VersionInfoBean implements Serializable {

    private String isForceUpdate;
    private String isNeedUpdate;
    private String versionInfo;
    private String url;
    private String version;

    public String getIsForceUpdate() {
        return isForceUpdate;
    }

    public String getIsNeedUpdate() {
        return isNeedUpdate;
    }

    public String getVersionInfo() {
        return versionInfo;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }
}
