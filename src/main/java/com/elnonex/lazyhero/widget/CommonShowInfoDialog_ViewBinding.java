/*
 * Binds the tv_content and tv_ok text views of CommonShowInfoDialog by id from a source view, and
 * clears both fields on unbind.
 */
package com.elnonex.lazyhero.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnonex.lazyhero.R;

public class CommonShowInfoDialog_ViewBinding implements Unbinder {
    private CommonShowInfoDialog target;

    public CommonShowInfoDialog_ViewBinding(CommonShowInfoDialog target, View source) {
        this.target = target;

        // A missing id, or a view of another type, makes the lookup throw an exception naming the
        // field.
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.tv_ok = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    }

    @Override
    public void unbind() {
        CommonShowInfoDialog target = this.target;
        // Only the first unbind succeeds; every later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_content = null;
        target.tv_ok = null;
    }
}
