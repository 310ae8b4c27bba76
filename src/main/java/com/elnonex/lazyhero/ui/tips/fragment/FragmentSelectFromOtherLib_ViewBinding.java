/*
 * Butter Knife binding for FragmentSelectFromOtherLib: the constructor looks up the list and the
 * refresh layout by id in the inflated view and assigns them to the fragment's fields, failing if
 * either is missing or of the wrong type, and unbind sets both fields back to null.
 */
package com.elnonex.lazyhero.ui.tips.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnonex.lazyhero.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FragmentSelectFromOtherLib_ViewBinding implements Unbinder {
  private FragmentSelectFromOtherLib target;

  public FragmentSelectFromOtherLib_ViewBinding(FragmentSelectFromOtherLib target, View source) {
    this.target = target;

    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FragmentSelectFromOtherLib target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_content = null;
    target.refreshlayout = null;
  }
}
