/*
 * Assigns BindInfoWithTipsDialog's five view fields from a root view and clears them again on
 * unbind. The constructor must run before the dialog touches those fields, and unbind may be
 * called only once.
 */
package com.elnonex.lazyhero.ui.tips.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnonex.lazyhero.R;

public class BindInfoWithTipsDialog_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can find the dialog; set to null there to mark the bindings as cleared.
     */
    private BindInfoWithTipsDialog target;

    public BindInfoWithTipsDialog_ViewBinding(BindInfoWithTipsDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when the id is missing or the view is
        // of another type, so a layout change fails here rather than as a later null dereference.
        target.layout_close = Utils.findRequiredViewAsType(source, R.id.layout_close, "field 'layout_close'", RelativeLayout.class);
        target.layout_select_from_album = Utils.findRequiredViewAsType(source, R.id.layout_select_from_album, "field 'layout_select_from_album'", RelativeLayout.class);
        target.layout_select_from_knowledge = Utils.findRequiredViewAsType(source, R.id.layout_select_from_knowledge, "field 'layout_select_from_knowledge'", RelativeLayout.class);
        target.iv_select_album = Utils.findRequiredViewAsType(source, R.id.iv_select_album, "field 'iv_select_album'", ImageView.class);
        target.iv_select_knowledge = Utils.findRequiredViewAsType(source, R.id.iv_select_knowledge, "field 'iv_select_knowledge'", ImageView.class);
    }

    @Override
    public void unbind() {
        BindInfoWithTipsDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are, so a second unbind hits the check above and
        // throws.
        this.target = null;

        target.layout_close = null;
        target.layout_select_from_album = null;
        target.layout_select_from_knowledge = null;
        target.iv_select_album = null;
        target.iv_select_knowledge = null;
    }
}
