/*
 * Binds six views from an inflated layout to fields of a FragmentKnowledgeLibDetail and later
 * releases them. The constructor looks up each id under the source view and casts it to the
 * field's type, and ButterKnife throws if a view is missing or of another type. unbind nulls those
 * fields and the stored target, so views are not held after the layout is gone.
 */
package com.elnonex.lazyhero.ui.knowledge.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.widget.emptyView.CommonEmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FragmentKnowledgeLibDetail_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private FragmentKnowledgeLibDetail target;

  public FragmentKnowledgeLibDetail_ViewBinding(FragmentKnowledgeLibDetail target,
      View source) {
    this.target = target;

    // Each lookup searches the source view tree by id; the quoted field name only shows up in the
    // error raised when the lookup fails.
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.layout_add_knowledge = Utils.findRequiredViewAsType(source, R.id.layout_add_knowledge, "field 'layout_add_knowledge'", LinearLayout.class);
    target.layout_root = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layout_root'", RelativeLayout.class);
    target.iv_manager_member = Utils.findRequiredViewAsType(source, R.id.iv_manager_member, "field 'iv_manager_member'", ImageView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SmartRefreshLayout.class);
    target.layout_empty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layout_empty'", CommonEmptyView.class);
  }

  @Override
  public void unbind() {
    FragmentKnowledgeLibDetail target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_content = null;
    target.layout_add_knowledge = null;
    target.layout_root = null;
    target.iv_manager_member = null;
    target.refreshlayout = null;
    target.layout_empty = null;
  }
}
