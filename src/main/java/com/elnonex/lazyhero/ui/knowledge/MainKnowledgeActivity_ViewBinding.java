/*
 * Binds the knowledge activity's drawer, content container, left panel, left list and user-row
 * views onto the activity's fields, and clears them again. The constructor finds each view by id
 * under a root view and writes it straight into the target's fields, so those fields must be
 * reachable from this package. unbind releases the views and can succeed only once per binding.
 */
package com.elnonex.lazyhero.ui.knowledge;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnonex.lazyhero.R;

public class MainKnowledgeActivity_ViewBinding implements Unbinder {
  private MainKnowledgeActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public MainKnowledgeActivity_ViewBinding(MainKnowledgeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainKnowledgeActivity_ViewBinding(MainKnowledgeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view has another type, and the
    // message names the field.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mContainer'", FrameLayout.class);
    target.mRlLeft = Utils.findRequiredViewAsType(source, R.id.rl_left, "field 'mRlLeft'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.lv_left, "field 'mRecyclerView'", RecyclerView.class);
    target.mUserself = Utils.findRequiredViewAsType(source, R.id.rl_user, "field 'mUserself'", RelativeLayout.class);
    target.mUserPortrait = Utils.findRequiredViewAsType(source, R.id.iv_userself_portrait, "field 'mUserPortrait'", ImageView.class);
    target.mUserIndicator = Utils.findRequiredViewAsType(source, R.id.iv_userself_indicator, "field 'mUserIndicator'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainKnowledgeActivity target = this.target;
    // A second unbind call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerLayout = null;
    target.mContainer = null;
    target.mRlLeft = null;
    target.mRecyclerView = null;
    target.mUserself = null;
    target.mUserPortrait = null;
    target.mUserIndicator = null;
  }
}
