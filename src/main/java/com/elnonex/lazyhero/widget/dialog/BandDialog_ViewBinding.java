/*
 * Butter Knife binding for BandDialog: the constructor finds the btn_know view inside the given
 * root view and stores it, cast to Button, in the dialog's mButton field. unbind clears that field
 * again.
 */
package com.elnonex.lazyhero.widget.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnonex.lazyhero.R;

public class BandDialog_ViewBinding implements Unbinder {
  private BandDialog target;

  public BandDialog_ViewBinding(BandDialog target, View source) {
    this.target = target;

    target.mButton = Utils.findRequiredViewAsType(source, R.id.btn_know, "field 'mButton'", Button.class);
  }

  @Override
  public void unbind() {
    BandDialog target = this.target;
    // unbind works only once. A second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButton = null;
  }
}
