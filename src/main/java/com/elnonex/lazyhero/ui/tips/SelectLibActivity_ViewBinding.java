/*
 * Assigns the activity's four view fields from the layout by id, and clears them on unbind.
 */
package com.elnonex.lazyhero.ui.tips;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnonex.lazyhero.R;

public class SelectLibActivity_ViewBinding implements Unbinder {
  private SelectLibActivity target;

  public SelectLibActivity_ViewBinding(SelectLibActivity target) {
    // Needs the activity's content view already set, since the decor view is the search root.
    this(target, target.getWindow().getDecorView());
  }

  public SelectLibActivity_ViewBinding(SelectLibActivity target, View source) {
    this.target = target;

    // Throws if an id is missing or its view has another type.
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.tv_mine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tv_mine'", TextView.class);
    target.tv_other = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tv_other'", TextView.class);
    target.layout_bg = Utils.findRequiredViewAsType(source, R.id.layout_bg, "field 'layout_bg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectLibActivity target = this.target;
    // Unbinding twice throws; the target is dropped before its fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_cancel = null;
    target.tv_mine = null;
    target.tv_other = null;
    target.layout_bg = null;
  }
}
