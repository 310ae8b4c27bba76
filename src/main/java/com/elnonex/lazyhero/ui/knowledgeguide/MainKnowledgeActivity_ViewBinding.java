/*
 * Binds MainKnowledgeActivity's drawer, content container, drawer panel, refresh layout, contact
 * list and user-row views into its fields, and unbind nulls them again. Field names differ from
 * the ids: for example, mRecyclerView is bound from lv_left, mUserself from rl_user and mRlLeft
 * from rl_left.
 */
package com.elnonex.lazyhero.ui.knowledgeguide;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnonex.lazyhero.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MainKnowledgeActivity_ViewBinding implements Unbinder {
  private MainKnowledgeActivity target;

  @UiThread
  public MainKnowledgeActivity_ViewBinding(MainKnowledgeActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainKnowledgeActivity_ViewBinding(MainKnowledgeActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another class throws an
    // IllegalStateException that names the quoted field.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mContainer'", FrameLayout.class);
    target.mRlLeft = Utils.findRequiredViewAsType(source, R.id.rl_left, "field 'mRlLeft'", RelativeLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.lv_left, "field 'mRecyclerView'", RecyclerView.class);
    target.mUserself = Utils.findRequiredViewAsType(source, R.id.rl_user, "field 'mUserself'", RelativeLayout.class);
    target.mUserPortrait = Utils.findRequiredViewAsType(source, R.id.iv_userself_portrait, "field 'mUserPortrait'", ImageView.class);
    target.mUserIndicator = Utils.findRequiredViewAsType(source, R.id.iv_userself_indicator, "field 'mUserIndicator'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainKnowledgeActivity target = this.target;
    // Guards against a second unbind. Target is cleared before the fields, so the binding no
    // longer refers to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerLayout = null;
    target.mContainer = null;
    target.mRlLeft = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mUserself = null;
    target.mUserPortrait = null;
    target.mUserIndicator = null;
  }
}
