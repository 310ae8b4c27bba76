/*
 * Connects the bind-phone screen's views to fields on BindPhoneActivity and clears them again. The
 * two-argument constructor resolves each id under the given root and assigns the typed view to the
 * matching field. Because the ids are required, a layout missing any of them fails at bind time.
 * Unbind nulls the same fields in the same order and refuses a second call.
 */
package com.elnonex.lazyhero.ui.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.widget.NormalTitleBar;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the activity's layout must be inflated
   * before this runs.
   */
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every field the activity uses is filled here, so it is safe to touch only after this
   * constructor returns.
   */
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target, View source) {
    this.target = target;

    // The quoted name appears in the error if R.id.ntb is absent or not a NormalTitleBar; the same
    // holds for each lookup below.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mTitleBar'", NormalTitleBar.class);
    target.mLayoutBind = Utils.findRequiredViewAsType(source, R.id.ll_bind, "field 'mLayoutBind'", LinearLayout.class);
    target.mTvBind = Utils.findRequiredViewAsType(source, R.id.tv_bind, "field 'mTvBind'", TextView.class);
    target.mLayoutOld = Utils.findRequiredViewAsType(source, R.id.ll_old_phone, "field 'mLayoutOld'", LinearLayout.class);
    target.mOldMobile = Utils.findRequiredViewAsType(source, R.id.tv_old_phone, "field 'mOldMobile'", TextView.class);
    target.mLayoutPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'mLayoutPhone'", LinearLayout.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mPhone'", EditText.class);
    target.mLayoutPsd = Utils.findRequiredViewAsType(source, R.id.ll_psd, "field 'mLayoutPsd'", LinearLayout.class);
    target.mPsd = Utils.findRequiredViewAsType(source, R.id.et_psd, "field 'mPsd'", EditText.class);
    target.mLayoutCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'mLayoutCode'", LinearLayout.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mCode'", EditText.class);
    target.mGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'mGetCode'", TextView.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'mButton'", Button.class);
    target.mExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'mExplain'", TextView.class);
    target.mForget = Utils.findRequiredViewAsType(source, R.id.tv_forget_psd, "field 'mForget'", TextView.class);
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    // The target is null only after a previous unbind, so a double unbind throws instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // activity.
    this.target = null;

    // Nulling each view field lets the activity release its views; code such as the countdown's
    // null check relies on this.
    target.mTitleBar = null;
    target.mLayoutBind = null;
    target.mTvBind = null;
    target.mLayoutOld = null;
    target.mOldMobile = null;
    target.mLayoutPhone = null;
    target.mPhone = null;
    target.mLayoutPsd = null;
    target.mPsd = null;
    target.mLayoutCode = null;
    target.mCode = null;
    target.mGetCode = null;
    target.mButton = null;
    target.mExplain = null;
    target.mForget = null;
  }
}
