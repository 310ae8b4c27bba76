// Stand-in for Banner 1.x (com.youth.banner), written from the app's callers: makes and fills the
// view of each banner page.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {

    /** Shows the image at path (whatever the banner's image list holds) in view. */
    void displayImage(Context context, Object path, T view);

    T createImageView(Context context);
}
