/*
 * Fills MainActivity's eight view fields with views found by id under a source view, and sets them
 * back to null on unbind. The one-argument constructor uses the activity window's decor view as
 * that source. Each lookup names the field it serves, so a missing or mistyped view can be
 * reported against that field.
 */
package com.elnonex.lazyhero.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnonex.lazyhero.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mIvMsg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'mIvMsg'", ImageView.class);
    target.mIvRed = Utils.findRequiredViewAsType(source, R.id.iv_msg_red, "field 'mIvRed'", ImageView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.rl_login, "field 'mLayout'", RelativeLayout.class);
    target.mPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'mPortrait'", ImageView.class);
    target.mKnowledge = Utils.findRequiredViewAsType(source, R.id.iv_knowledge, "field 'mKnowledge'", ImageView.class);
    target.mSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'mSetting'", ImageView.class);
    target.mShop = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'mShop'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_complain, "field 'mTextView'", TextView.class);
  }

  /**
   * Clears target first, so a second call throws, then drops every view reference so the activity
   * no longer holds the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvMsg = null;
    target.mIvRed = null;
    target.mLayout = null;
    target.mPortrait = null;
    target.mKnowledge = null;
    target.mSetting = null;
    target.mShop = null;
    target.mTextView = null;
  }
}
