/*
 * Butter Knife binding for CooperationDialog: stores the btn_refuse and btn_download views, cast
 * to Button, in the dialog's fields. unbind nulls both fields again.
 */
package com.elnonex.lazyhero.widget.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnonex.lazyhero.R;

public class CooperationDialog_ViewBinding implements Unbinder {
  private CooperationDialog target;

  public CooperationDialog_ViewBinding(CooperationDialog target, View source) {
    this.target = target;

    target.mRefuse = Utils.findRequiredViewAsType(source, R.id.btn_refuse, "field 'mRefuse'", Button.class);
    target.mDownload = Utils.findRequiredViewAsType(source, R.id.btn_download, "field 'mDownload'", Button.class);
  }

  @Override
  public void unbind() {
    CooperationDialog target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefuse = null;
    target.mDownload = null;
  }
}
