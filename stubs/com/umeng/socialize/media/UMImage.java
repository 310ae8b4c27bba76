// Stand-in for the Umeng share SDK (com.umeng.socialize), written from the app's callers: an image
// to share. The share service is not rebuilt, so nothing reads it.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    public UMImage(Context context, Bitmap bitmap) {
    }
}
