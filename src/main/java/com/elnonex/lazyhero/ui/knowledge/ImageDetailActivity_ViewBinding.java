/*
 * Binds ImageDetailActivity's banner and ntb fields to views looked up by id, and clears them
 * again on unbind. The one-argument constructor searches the activity's decor view, while the
 * two-argument one searches any given root.
 */
package com.elnonex.lazyhero.ui.knowledge;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.widget.NormalTitleBar;
import com.youth.banner.Banner;

public class ImageDetailActivity_ViewBinding implements Unbinder {
    private ImageDetailActivity target;

    public ImageDetailActivity_ViewBinding(ImageDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ImageDetailActivity_ViewBinding(ImageDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is of a different class,
        // naming the field in the message.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    }

    @Override
    public void unbind() {
        ImageDetailActivity target = this.target;
        // target is cleared on the first unbind, so a second call fails here with
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.banner = null;
        target.ntb = null;
    }
}
