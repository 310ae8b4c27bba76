/*
 * Binds TipsGuideFragment's RecyclerView, add-library image and SmartRefreshLayout into its
 * fields, and unbind nulls them again.
 */
package com.elnonex.lazyhero.ui.knowledgeguide;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnonex.lazyhero.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TipsGuideFragment_ViewBinding implements Unbinder {
  private TipsGuideFragment target;

  /**
   * Only this two-argument form exists, so the caller passes the root view to search. Each
   * required lookup throws an IllegalStateException when an id is missing or the view is of
   * another class.
   */
  @UiThread
  public TipsGuideFragment_ViewBinding(TipsGuideFragment target, View source) {
    this.target = target;

    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.iv_add_lib = Utils.findRequiredViewAsType(source, R.id.iv_add_lib, "field 'iv_add_lib'", ImageView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TipsGuideFragment target = this.target;
    // Throws if unbind is called again after the bindings were cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_content = null;
    target.iv_add_lib = null;
    target.refreshlayout = null;
  }
}
