/*
 * Binds each view field of MineTeamActivity to its view in the layout and clears those fields
 * again. The constructors look up every required id under a root view and assign the cast view to
 * the activity's field. unbind nulls the same fields and the stored target, so a second call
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

public class MineTeamActivity_ViewBinding implements Unbinder {
  private MineTeamActivity target;

  public MineTeamActivity_ViewBinding(MineTeamActivity target) {
    // Uses the window's decor view as the root, so each id is searched for across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public MineTeamActivity_ViewBinding(MineTeamActivity target, View source) {
    this.target = target;

    // Each lookup fails when the id is missing or the view has the wrong type; the quoted field
    // name goes into that error's message.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRelativeLayout'", RelativeLayout.class);
    target.mMineTeam = Utils.findRequiredViewAsType(source, R.id.tv_mine_team, "field 'mMineTeam'", TextView.class);
    target.mEnterTeam = Utils.findRequiredViewAsType(source, R.id.tv_enter_team, "field 'mEnterTeam'", TextView.class);
    target.mScroll = Utils.findRequiredViewAsType(source, R.id.iv_hor_scroll, "field 'mScroll'", ImageView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_team, "field 'mRecyclerView'", RecyclerView.class);
    target.mOpen = Utils.findRequiredViewAsType(source, R.id.iv_open_team, "field 'mOpen'", ImageView.class);
    target.mCreate = Utils.findRequiredViewAsType(source, R.id.iv_create_team, "field 'mCreate'", ImageView.class);
    target.mEnter = Utils.findRequiredViewAsType(source, R.id.iv_enter_team, "field 'mEnter'", ImageView.class);
    target.mLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'mLayoutEmpty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MineTeamActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind fails the check above.
    this.target = null;

    target.mIvBack = null;
    target.mRelativeLayout = null;
    target.mMineTeam = null;
    target.mEnterTeam = null;
    target.mScroll = null;
    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
    target.mOpen = null;
    target.mCreate = null;
    target.mEnter = null;
    target.mLayoutEmpty = null;
  }
}
