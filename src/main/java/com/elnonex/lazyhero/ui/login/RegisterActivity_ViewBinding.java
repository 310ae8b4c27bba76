/*
 * Connects RegisterActivity's view fields to the views in its layout and clears them again. The
 * one-argument constructor searches the window's decor view. The two-argument constructor fills
 * each field by id and expected type through Utils.findRequiredViewAsType. unbind nulls those same
 * fields and drops the target, so calling it a second time throws IllegalStateException.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; null marks the binding as cleared.
   */
  private RegisterActivity target;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // getWindow() means the activity's content must already be set when this runs, or the lookups
    // below find nothing.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // Each lookup is required: a view missing from source makes the call fail, and the quoted
    // field name identifies which binding failed.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mTitleBar'", NormalTitleBar.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mPhone'", EditText.class);
    target.mPsd = Utils.findRequiredViewAsType(source, R.id.et_psd, "field 'mPsd'", EditText.class);
    target.mShow = Utils.findRequiredViewAsType(source, R.id.iv_show, "field 'mShow'", ImageView.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mCode'", EditText.class);
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'mTvCode'", TextView.class);
    target.mRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'mRegister'", Button.class);
    target.mAgree = Utils.findRequiredViewAsType(source, R.id.iv_agree, "field 'mAgree'", ImageView.class);
    target.mSecret = Utils.findRequiredViewAsType(source, R.id.tv_secret, "field 'mSecret'", TextView.class);
    target.mWx = Utils.findRequiredViewAsType(source, R.id.iv_wx, "field 'mWx'", ImageView.class);
    target.mPhoneDel = Utils.findRequiredViewAsType(source, R.id.iv_phone_del, "field 'mPhoneDel'", ImageView.class);
    target.mPsdDel = Utils.findRequiredViewAsType(source, R.id.iv_pad_del, "field 'mPsdDel'", ImageView.class);
    target.mCodeDel = Utils.findRequiredViewAsType(source, R.id.iv_code_del, "field 'mCodeDel'", ImageView.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so any later call is caught by the
    // check above.
    this.target = null;

    // After this the activity's view fields are all null; TimeCount's null checks on mTvCode rely
    // on that.
    target.mTitleBar = null;
    target.mPhone = null;
    target.mPsd = null;
    target.mShow = null;
    target.mCode = null;
    target.mTvCode = null;
    target.mRegister = null;
    target.mAgree = null;
    target.mSecret = null;
    target.mWx = null;
    target.mPhoneDel = null;
    target.mPsdDel = null;
    target.mCodeDel = null;
  }
}
