/*
 * Finds each of the activity's bound views by id inside a root view and assigns it to the matching
 * field; unbind clears those fields again. The one-argument constructor uses the window's decor
 * view as root. findRequiredViewAsType throws if a view is missing or of another type, naming the
 * field in its message.
 */
package com.elnonex.lazyhero.ui.tips;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.widget.NormalTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TipsLibDetailActivity_ViewBinding implements Unbinder {
  private TipsLibDetailActivity target;

  public TipsLibDetailActivity_ViewBinding(TipsLibDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TipsLibDetailActivity_ViewBinding(TipsLibDetailActivity target, View source) {
    this.target = target;

    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.iv_manager_member = Utils.findRequiredViewAsType(source, R.id.iv_manager_member, "field 'iv_manager_member'", ImageView.class);
    target.iv_add_tips = Utils.findRequiredViewAsType(source, R.id.iv_add_tips, "field 'iv_add_tips'", ImageView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TipsLibDetailActivity target = this.target;
    // Bindings may be cleared only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.rv_content = null;
    target.iv_manager_member = null;
    target.iv_add_tips = null;
    target.refreshlayout = null;
  }
}
