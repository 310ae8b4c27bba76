/*
 * Looks up TeacherPlayerDialog's two TextViews in the inflated view by id, failing if either is
 * missing or of another type; unbind clears them and the target.
 */
package com.elnonex.lazyhero.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnonex.lazyhero.R;

public class TeacherPlayerDialog_ViewBinding implements Unbinder {
  private TeacherPlayerDialog target;

  public TeacherPlayerDialog_ViewBinding(TeacherPlayerDialog target, View source) {
    this.target = target;

    target.mClose = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mClose'", TextView.class);
    target.mPlay = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mPlay'", TextView.class);
  }

  @Override
  public void unbind() {
    TeacherPlayerDialog target = this.target;
    // A second unbind throws rather than passing silently, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClose = null;
    target.mPlay = null;
  }
}
