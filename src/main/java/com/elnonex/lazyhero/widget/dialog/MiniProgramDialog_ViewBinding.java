/*
 * Looks up MiniProgramDialog's two buttons in the inflated view by id, failing if either is
 * missing or of another type; unbind clears them and the target.
 */
package com.elnonex.lazyhero.widget.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnonex.lazyhero.R;

public class MiniProgramDialog_ViewBinding implements Unbinder {
  private MiniProgramDialog target;

  public MiniProgramDialog_ViewBinding(MiniProgramDialog target, View source) {
    this.target = target;

    target.mCancel = Utils.findRequiredViewAsType(source, R.id.btn_refuse, "field 'mCancel'", Button.class);
    target.mSave = Utils.findRequiredViewAsType(source, R.id.btn_download, "field 'mSave'", Button.class);
  }

  @Override
  public void unbind() {
    MiniProgramDialog target = this.target;
    // A second unbind throws rather than passing silently, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancel = null;
    target.mSave = null;
  }
}
