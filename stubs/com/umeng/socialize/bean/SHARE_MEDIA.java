// Stand-in for the Umeng share SDK (com.umeng.socialize), written from the app's callers: the share
// targets the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ,
    SINA
}
