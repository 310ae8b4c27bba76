/*
 * Binds the fragment's refresh layout, list and empty-state view by id from the inflated root.
 * unbind clears those fields and throws if called a second time.
 */
package com.elnonex.lazyhero.ui.message.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnonex.lazyhero.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ContentModifyFragment_ViewBinding implements Unbinder {
  private ContentModifyFragment target;

  /**
   * Each lookup is required, so the layout must contain all three ids with the matching view
   * types.
   */
  public ContentModifyFragment_ViewBinding(ContentModifyFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'mLayoutEmpty'", RelativeLayout.class);
  }

  /**
   * Drops the target before clearing its fields, so a repeated call finds null and throws instead
   * of clearing twice.
   */
  @Override
  public void unbind() {
    ContentModifyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mLayoutEmpty = null;
  }
}
