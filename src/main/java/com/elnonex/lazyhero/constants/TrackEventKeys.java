package com.elnonex.lazyhero.constants;

/**
 * Keys of the values sent with every tracked event.
 */
public class TrackEventKeys {
    public static final String USERID = "userId";
    public static final String DEVICEID = "deviceId";
    public static final String DEVICE = "device";
    public static final String VERSIONNAME = "versionName";
    public static final String VERSIONCODE = "versionCode";
}
