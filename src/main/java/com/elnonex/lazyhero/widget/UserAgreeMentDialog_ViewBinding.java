/*
 * Binds the agree button and the agreement text from the dialog's view when constructed, each
 * lookup failing if the layout lacks that id, and nulls both on unbind.
 */
package com.elnonex.lazyhero.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnonex.lazyhero.R;

public class UserAgreeMentDialog_ViewBinding implements Unbinder {
  private UserAgreeMentDialog target;

  public UserAgreeMentDialog_ViewBinding(UserAgreeMentDialog target, View source) {
    this.target = target;

    target.mAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'mAgree'", TextView.class);
    target.mAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement_secret, "field 'mAgreement'", TextView.class);
  }

  @Override
  public void unbind() {
    UserAgreeMentDialog target = this.target;
    // Unbinding twice throws because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAgree = null;
    target.mAgreement = null;
  }
}
