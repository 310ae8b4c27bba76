/*
 * Finds LoginNotifyActivity's title bar, bind button and decline text in a root view and assigns
 * them to its fields. This has to happen before initListener uses mBand and mNtoBand. unbind nulls
 * the fields and throws if called a second time.
 */
package com.elnonex.lazyhero.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.widget.NormalTitleBar;

public class LoginNotifyActivity_ViewBinding implements Unbinder {
  private LoginNotifyActivity target;

  public LoginNotifyActivity_ViewBinding(LoginNotifyActivity target) {
    // Searches from the window's decor view, which covers the whole activity.
    this(target, target.getWindow().getDecorView());
  }

  public LoginNotifyActivity_ViewBinding(LoginNotifyActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mTitleBar'", NormalTitleBar.class);
    target.mBand = Utils.findRequiredViewAsType(source, R.id.btn_band, "field 'mBand'", Button.class);
    target.mNtoBand = Utils.findRequiredViewAsType(source, R.id.tv_not_band, "field 'mNtoBand'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginNotifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mBand = null;
    target.mNtoBand = null;
  }
}
