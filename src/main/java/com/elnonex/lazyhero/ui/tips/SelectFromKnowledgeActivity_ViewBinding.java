/*
 * Fills the activity's five view fields from the inflated layout by id, and on unbind sets them
 * back to null so the activity no longer references those views.
 */
package com.elnonex.lazyhero.ui.tips;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnonex.lazyhero.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SelectFromKnowledgeActivity_ViewBinding implements Unbinder {
  private SelectFromKnowledgeActivity target;

  public SelectFromKnowledgeActivity_ViewBinding(SelectFromKnowledgeActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SelectFromKnowledgeActivity_ViewBinding(SelectFromKnowledgeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view with this id is missing or has another type; the
    // quoted field name appears in that message.
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SmartRefreshLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectFromKnowledgeActivity target = this.target;
    // A second unbind throws; target is cleared before the fields, so afterwards the binding holds
    // no reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_content = null;
    target.refreshlayout = null;
    target.tv_title = null;
    target.iv_arrow = null;
    target.iv_back = null;
  }
}
