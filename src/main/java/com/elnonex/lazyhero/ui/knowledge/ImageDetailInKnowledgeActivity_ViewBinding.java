/*
 * Binds ImageDetailInKnowledgeActivity's banner and ntb fields to views under a given root,
 * failing if an id is missing or has the wrong type, and unbind() sets both fields back to null.
 */
package com.elnonex.lazyhero.ui.knowledge;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.widget.NormalTitleBar;
import com.youth.banner.Banner;

public class ImageDetailInKnowledgeActivity_ViewBinding implements Unbinder {
    private ImageDetailInKnowledgeActivity target;

    public ImageDetailInKnowledgeActivity_ViewBinding(ImageDetailInKnowledgeActivity target) {
        // With no explicit root, lookups search the window's decor view, so the activity's content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ImageDetailInKnowledgeActivity_ViewBinding(ImageDetailInKnowledgeActivity target, View source) {
        this.target = target;

        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    }

    @Override
    public void unbind() {
        ImageDetailInKnowledgeActivity target = this.target;
        // Target is cleared on the first unbind(), so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.banner = null;
        target.ntb = null;
    }
}
