/*
 * Fills MessageActivity's title bar, tab layout and pager fields from a view tree by id, and nulls
 * them on unbind. The one-argument constructor searches the activity window's decor view. A
 * missing id or a view of the wrong type makes findRequiredViewAsType throw. A second unbind
 * throws because the target reference is already cleared.
 */
package com.elnonex.lazyhero.ui.message;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.widget.NormalTitleBar;
import com.flyco.tablayout.CommonTabLayout;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  public MessageActivity_ViewBinding(MessageActivity target) {
    // The decor view holds the full activity layout, so the ids are looked up across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public MessageActivity_ViewBinding(MessageActivity target, View source) {
    this.target = target;

    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mTabLayout'", CommonTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MessageActivity target = this.target;
    // Dropping the target first makes unbind a one-shot operation; later calls fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
