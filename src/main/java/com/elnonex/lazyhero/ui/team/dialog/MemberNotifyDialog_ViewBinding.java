/*
 * Finds the dialog's five views by id in the given root view and stores them in its fields. unbind
 * nulls those fields and may be called only once.
 */
package com.elnonex.lazyhero.ui.team.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.widget.NormalTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MemberNotifyDialog_ViewBinding implements Unbinder {
  private MemberNotifyDialog target;

  public MemberNotifyDialog_ViewBinding(MemberNotifyDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type. The quoted field
    // description is used in that error message.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mTitleBar'", NormalTitleBar.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mAgree = Utils.findRequiredViewAsType(source, R.id.iv_batch_agree, "field 'mAgree'", ImageView.class);
    target.mRefuse = Utils.findRequiredViewAsType(source, R.id.iv_batch_refuse, "field 'mRefuse'", ImageView.class);
  }

  @Override
  public void unbind() {
    MemberNotifyDialog target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mAgree = null;
    target.mRefuse = null;
  }
}
