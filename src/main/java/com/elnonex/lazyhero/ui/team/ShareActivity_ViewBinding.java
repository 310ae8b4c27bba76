/*
 * Binds each view field of ShareActivity by finding its id under a root view and casting it to the
 * field's declared type, and clears those fields again in unbind. The one-argument constructor
 * uses the window's decor view as the root, so it only works once the activity's content view is
 * in place. unbind may run only once per binding.
 */
package com.elnonex.lazyhero.ui.team;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnonex.lazyhero.R;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  public ShareActivity_ViewBinding(ShareActivity target) {
    // Uses the decor view as the root, so the layout must already be inflated or the lookups below
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  public ShareActivity_ViewBinding(ShareActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in that error message.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBack'", ImageView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'mLayout'", RelativeLayout.class);
    target.mPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'mPortrait'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mTeamName = Utils.findRequiredViewAsType(source, R.id.tv_team_name, "field 'mTeamName'", TextView.class);
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvCode'", TextView.class);
    target.mIvCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'mIvCode'", ImageView.class);
    target.mWx = Utils.findRequiredViewAsType(source, R.id.iv_wx, "field 'mWx'", ImageView.class);
    target.mFriend = Utils.findRequiredViewAsType(source, R.id.iv_friend, "field 'mFriend'", ImageView.class);
    target.mWb = Utils.findRequiredViewAsType(source, R.id.iv_wb, "field 'mWb'", ImageView.class);
    target.mQQ = Utils.findRequiredViewAsType(source, R.id.iv_qq, "field 'mQQ'", ImageView.class);
    target.mDownload = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'mDownload'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShareActivity target = this.target;
    // A second unbind call throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its views once it is unbound.
    target.mBack = null;
    target.mLayout = null;
    target.mPortrait = null;
    target.mName = null;
    target.mTeamName = null;
    target.mTvCode = null;
    target.mIvCode = null;
    target.mWx = null;
    target.mFriend = null;
    target.mWb = null;
    target.mQQ = null;
    target.mDownload = null;
  }
}
