/*
 * Finds the shared knowledge fragment's views under a root view, assigns them to the fragment's
 * fields, and clears those fields on unbind. The constructor looks up the title bar, portrait,
 * name, icon and four cards by id. unbind nulls them so the fragment drops its view references,
 * and it can run successfully only once.
 */
package com.elnonex.lazyhero.ui.knowledge.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.widget.CommonCardView;
import com.elnonex.lazyhero.widget.NormalTitleBar;

public class ShareKnowFragment_ViewBinding implements Unbinder {
  private ShareKnowFragment target;

  /**
   * source is the fragment's inflated root. A missing id or a view of the wrong type makes that
   * lookup throw with the field named.
   */
  public ShareKnowFragment_ViewBinding(ShareKnowFragment target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mTitleBar'", NormalTitleBar.class);
    target.mPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'mPortrait'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mName'", TextView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIcon'", ImageView.class);
    target.mKnowLedge = Utils.findRequiredViewAsType(source, R.id.card_knowledge, "field 'mKnowLedge'", CommonCardView.class);
    target.mPic = Utils.findRequiredViewAsType(source, R.id.card_picture, "field 'mPic'", CommonCardView.class);
    target.mMovie = Utils.findRequiredViewAsType(source, R.id.card_movie, "field 'mMovie'", CommonCardView.class);
    target.mStrategy = Utils.findRequiredViewAsType(source, R.id.card_strategy, "field 'mStrategy'", CommonCardView.class);
  }

  @Override
  public void unbind() {
    ShareKnowFragment target = this.target;
    // target is nulled on the first call, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mPortrait = null;
    target.mName = null;
    target.mIcon = null;
    target.mKnowLedge = null;
    target.mPic = null;
    target.mMovie = null;
    target.mStrategy = null;
  }
}
