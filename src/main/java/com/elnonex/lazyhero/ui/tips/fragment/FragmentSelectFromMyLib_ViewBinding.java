/*
 * Connects FragmentSelectFromMyLib's list and refresh layout fields to the inflated view: each is
 * looked up by id and cast, failing if missing or of another type, and unbind clears both.
 */
package com.elnonex.lazyhero.ui.tips.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnonex.lazyhero.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FragmentSelectFromMyLib_ViewBinding implements Unbinder {
  private FragmentSelectFromMyLib target;

  public FragmentSelectFromMyLib_ViewBinding(FragmentSelectFromMyLib target, View source) {
    this.target = target;

    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FragmentSelectFromMyLib target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any second unbind call throw.
    this.target = null;

    target.rv_content = null;
    target.refreshlayout = null;
  }
}
