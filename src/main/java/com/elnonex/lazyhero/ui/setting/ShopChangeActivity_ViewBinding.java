/*
 * Fills the @BindView fields of ShopChangeActivity by finding each id in a root view and checking
 * its type, and clears them again on unbind. A missing view or a wrong type fails during the
 * lookup, not later.
 */
package com.elnonex.lazyhero.ui.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.widget.NormalTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShopChangeActivity_ViewBinding implements Unbinder {
  private ShopChangeActivity target;

  /**
   * Uses the activity's decor view as the root, so every bound id must exist in the activity's
   * content.
   */
  @UiThread
  public ShopChangeActivity_ViewBinding(ShopChangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopChangeActivity_ViewBinding(ShopChangeActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mTitleBar'", NormalTitleBar.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mEmptyKnowledge = Utils.findRequiredViewAsType(source, R.id.rl_empty_knowledge, "field 'mEmptyKnowledge'", RelativeLayout.class);
    target.mEmptyShop = Utils.findRequiredViewAsType(source, R.id.rl_empty_shop, "field 'mEmptyShop'", LinearLayout.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_shop_title, "field 'mTextView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLayoutBottom'", LinearLayout.class);
    target.mComplain = Utils.findRequiredViewAsType(source, R.id.text_he_zuo, "field 'mComplain'", TextView.class);
    target.mIvBand = Utils.findRequiredViewAsType(source, R.id.iv_band, "field 'mIvBand'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopChangeActivity target = this.target;
    // Unbind works only once: target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set back to null, so the views can't be used after unbind.
    target.mTitleBar = null;
    target.mRefreshLayout = null;
    target.mEmptyKnowledge = null;
    target.mEmptyShop = null;
    target.mTextView = null;
    target.mRecyclerView = null;
    target.mLayoutBottom = null;
    target.mComplain = null;
    target.mIvBand = null;
  }
}
