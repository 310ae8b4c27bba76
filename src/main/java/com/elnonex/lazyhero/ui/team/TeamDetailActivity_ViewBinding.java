/*
 * Fills TeamDetailActivity's annotated view fields by looking up each id under a root view and
 * casting it to the field's type, and sets them back to null on unbind. The one-argument
 * constructor uses the window's decor view as that root. unbind works only once; a second call
 * throws IllegalStateException.
 */
package com.elnonex.lazyhero.ui.team;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnonex.lazyhero.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TeamDetailActivity_ViewBinding implements Unbinder {
  private TeamDetailActivity target;

  public TeamDetailActivity_ViewBinding(TeamDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeamDetailActivity_ViewBinding(TeamDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or has a different type, and the quoted field name is
    // used in that error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTitle'", TextView.class);
    target.mNotify = Utils.findRequiredViewAsType(source, R.id.tv_notify, "field 'mNotify'", TextView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mIvCode = Utils.findRequiredViewAsType(source, R.id.iv_verify_code, "field 'mIvCode'", ImageView.class);
    target.mLayoutNotify = Utils.findRequiredViewAsType(source, R.id.rl_notify, "field 'mLayoutNotify'", RelativeLayout.class);
    target.mTvOut = Utils.findRequiredViewAsType(source, R.id.tv_out, "field 'mTvOut'", TextView.class);
  }

  @Override
  public void unbind() {
    TeamDetailActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared before the fields, so a repeated unbind hits the null check above.
    this.target = null;

    target.mTitle = null;
    target.mNotify = null;
    target.mIvBack = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mIvCode = null;
    target.mLayoutNotify = null;
    target.mTvOut = null;
  }
}
