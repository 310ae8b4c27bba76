/*
 * Binds PureWebActivity's container layout and title bar by id from the window's decor view, and
 * sets both fields back to null on unbind.
 */
package com.elnonex.lazyhero.ui.setting;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.widget.NormalTitleBar;

public class PureWebActivity_ViewBinding implements Unbinder {
  private PureWebActivity target;

  public PureWebActivity_ViewBinding(PureWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PureWebActivity_ViewBinding(PureWebActivity target, View source) {
    this.target = target;

    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'mLinearLayout'", LinearLayout.class);
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
  }

  @Override
  public void unbind() {
    PureWebActivity target = this.target;
    // A second unbind call throws, because target was already cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearLayout = null;
    target.ntb = null;
  }
}
