/*
 * Butter Knife binding for BusinessInsertDialog: finds four views in the root view and stores
 * them, cast to their field types, in the dialog's fields. unbind nulls all four fields again.
 */
package com.elnonex.lazyhero.widget.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnonex.lazyhero.R;

public class BusinessInsertDialog_ViewBinding implements Unbinder {
  private BusinessInsertDialog target;

  public BusinessInsertDialog_ViewBinding(BusinessInsertDialog target, View source) {
    this.target = target;

    target.mUserName = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mUserName'", EditText.class);
    target.mPsd = Utils.findRequiredViewAsType(source, R.id.et_psd, "field 'mPsd'", EditText.class);
    // tv_left is the cancel button and tv_right the confirm button.
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mCancel'", TextView.class);
    target.mConfirm = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    BusinessInsertDialog target = this.target;
    // target is cleared before the fields, so unbind works once and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserName = null;
    target.mPsd = null;
    target.mCancel = null;
    target.mConfirm = null;
  }
}
