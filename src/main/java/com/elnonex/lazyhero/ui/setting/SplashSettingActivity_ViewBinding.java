/*
 * Connects each @BindView field of SplashSettingActivity to its view found by id. The one-argument
 * constructor uses the window's decor view as the search root and delegates to the two-argument
 * one. unbind clears the target reference and nulls all nine fields, so views cannot be reached
 * through the activity afterwards.
 */
package com.elnonex.lazyhero.ui.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnonex.lazyhero.R;

public class SplashSettingActivity_ViewBinding implements Unbinder {
  private SplashSettingActivity target;

  public SplashSettingActivity_ViewBinding(SplashSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashSettingActivity_ViewBinding(SplashSettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is of another type, naming
    // the field in the message.
    target.mIvAgree = Utils.findRequiredViewAsType(source, R.id.iv_agree, "field 'mIvAgree'", ImageView.class);
    target.mLayoutOne = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'mLayoutOne'", LinearLayout.class);
    target.mLayoutTwo = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'mLayoutTwo'", LinearLayout.class);
    target.mTvOne = Utils.findRequiredViewAsType(source, R.id.tv_text_one, "field 'mTvOne'", TextView.class);
    target.mTvTwo = Utils.findRequiredViewAsType(source, R.id.tv_text_two, "field 'mTvTwo'", TextView.class);
    target.mOpenOne = Utils.findRequiredViewAsType(source, R.id.tv_open_one, "field 'mOpenOne'", TextView.class);
    target.mOpenTwo = Utils.findRequiredViewAsType(source, R.id.tv_open_two, "field 'mOpenTwo'", TextView.class);
    target.mIvOne = Utils.findRequiredViewAsType(source, R.id.iv_right_one, "field 'mIvOne'", ImageView.class);
    target.mIvTwo = Utils.findRequiredViewAsType(source, R.id.iv_right_two, "field 'mIvTwo'", ImageView.class);
  }

  @Override
  public void unbind() {
    SplashSettingActivity target = this.target;
    // A second unbind call fails here because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAgree = null;
    target.mLayoutOne = null;
    target.mLayoutTwo = null;
    target.mTvOne = null;
    target.mTvTwo = null;
    target.mOpenOne = null;
    target.mOpenTwo = null;
    target.mIvOne = null;
    target.mIvTwo = null;
  }
}
