/*
 * Butter Knife binding for DeleteConfirmDialog: stores the tv_content, tv_left and tv_right views,
 * cast to TextView, in the message, cancel and confirm fields. unbind nulls all three fields
 * again.
 */
package com.elnonex.lazyhero.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnonex.lazyhero.R;

public class DeleteConfirmDialog_ViewBinding implements Unbinder {
  private DeleteConfirmDialog target;

  public DeleteConfirmDialog_ViewBinding(DeleteConfirmDialog target, View source) {
    this.target = target;

    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    // tv_left becomes mCancle and tv_right becomes mConfirm. These are the same ids that
    // BusinessInsertDialog binds to its cancel and confirm fields.
    target.mCancle = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mCancle'", TextView.class);
    target.mConfirm = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    DeleteConfirmDialog target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;
    target.mCancle = null;
    target.mConfirm = null;
  }
}
