/*
 * Looks up the login screen's ten views in a root view and stores each one directly in the
 * matching field of a LoginActivity, then clears those fields again on unbind. Every lookup is
 * required, so the constructor must run after the activity's layout is in place. If any id is
 * missing or its view has a different type, the lookup throws and names the field in its message.
 * The held target reference marks the binding as live, which is why unbind works only once.
 */
package com.elnonex.lazyhero.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.widget.NormalTitleBar;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the window's decor view, so every view in the activity's hierarchy can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assigning target first lets unbind later clear exactly the activity that was bound here.
   */
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mTitleBar'", NormalTitleBar.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mPhone'", EditText.class);
    target.mPsd = Utils.findRequiredViewAsType(source, R.id.et_psd, "field 'mPsd'", EditText.class);
    target.mForget = Utils.findRequiredViewAsType(source, R.id.tv_forget_psd, "field 'mForget'", TextView.class);
    target.mLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'mLogin'", Button.class);
    target.mSecret = Utils.findRequiredViewAsType(source, R.id.tv_secret, "field 'mSecret'", TextView.class);
    target.mRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'mRegister'", TextView.class);
    target.mWx = Utils.findRequiredViewAsType(source, R.id.iv_wx, "field 'mWx'", ImageView.class);
    target.mPhoneDel = Utils.findRequiredViewAsType(source, R.id.iv_phone_del, "field 'mPhoneDel'", ImageView.class);
    target.mPsdDel = Utils.findRequiredViewAsType(source, R.id.iv_pad_del, "field 'mPsdDel'", ImageView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means any later unbind call reaches the check
    // above.
    this.target = null;

    target.mTitleBar = null;
    target.mPhone = null;
    target.mPsd = null;
    target.mForget = null;
    target.mLogin = null;
    target.mSecret = null;
    target.mRegister = null;
    target.mWx = null;
    target.mPhoneDel = null;
    target.mPsdDel = null;
  }
}
