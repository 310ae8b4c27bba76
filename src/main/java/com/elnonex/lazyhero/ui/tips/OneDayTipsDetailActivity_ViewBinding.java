/*
 * Copies four required views from the detail layout into OneDayTipsDetailActivity's fields and
 * later clears them, using Butter Knife's Unbinder contract. The one-argument constructor searches
 * the activity window's decor view, and the two-argument one searches any given root. Each lookup
 * fails if its view id is missing or has another type. unbind nulls the same four fields and works
 * once per binding.
 */
package com.elnonex.lazyhero.ui.tips;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.widget.NormalTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OneDayTipsDetailActivity_ViewBinding implements Unbinder {
  private OneDayTipsDetailActivity target;

  @UiThread
  public OneDayTipsDetailActivity_ViewBinding(OneDayTipsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OneDayTipsDetailActivity_ViewBinding(OneDayTipsDetailActivity target, View source) {
    this.target = target;

    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.iv_add_tips = Utils.findRequiredViewAsType(source, R.id.iv_add_tips, "field 'iv_add_tips'", ImageView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OneDayTipsDetailActivity target = this.target;
    // target is set to null just below, so a second unbind call lands here and throws instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.rv_content = null;
    target.iv_add_tips = null;
    target.refreshlayout = null;
  }
}
