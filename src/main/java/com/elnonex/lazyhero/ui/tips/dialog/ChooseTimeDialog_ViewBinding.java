/*
 * Connects ChooseTimeDialog's annotated view fields to the inflated layout: the constructor finds
 * each required view by id in source and casts it to the field's type, and unbind clears them
 * again.
 */
package com.elnonex.lazyhero.ui.tips.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.widget.timePick.BjTimePickView;

public class ChooseTimeDialog_ViewBinding implements Unbinder {
  private ChooseTimeDialog target;

  public ChooseTimeDialog_ViewBinding(ChooseTimeDialog target, View source) {
    this.target = target;

    // A view that is missing from the layout or has another type makes this lookup throw, naming
    // the field in the message.
    target.time_pick_view = Utils.findRequiredViewAsType(source, R.id.time_pick_view, "field 'time_pick_view'", BjTimePickView.class);
    target.layout_cancel = Utils.findRequiredViewAsType(source, R.id.layout_cancel, "field 'layout_cancel'", LinearLayout.class);
    target.layout_select = Utils.findRequiredViewAsType(source, R.id.layout_select, "field 'layout_select'", LinearLayout.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.tv_select = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tv_select'", TextView.class);
  }

  @Override
  public void unbind() {
    ChooseTimeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of running again.
    this.target = null;

    target.time_pick_view = null;
    target.layout_cancel = null;
    target.layout_select = null;
    target.tv_cancel = null;
    target.tv_select = null;
  }
}
