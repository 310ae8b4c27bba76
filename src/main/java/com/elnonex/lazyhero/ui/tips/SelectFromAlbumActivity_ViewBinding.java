/*
 * Copies the seven required views of the album picker layout into SelectFromAlbumActivity's
 * fields, and clears them again through Butter Knife's Unbinder contract. The one-argument
 * constructor searches the activity window's decor view, and the two-argument one searches any
 * given root. Each lookup goes through Utils.findRequiredViewAsType, which fails on a missing id
 * or an unexpected view type, so the layout must contain every id listed. unbind nulls the same
 * seven fields and works only once per binding instance. After it, the activity's view fields are
 * null and must not be used.
 */
package com.elnonex.lazyhero.ui.tips;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnonex.lazyhero.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SelectFromAlbumActivity_ViewBinding implements Unbinder {
  private SelectFromAlbumActivity target;

  @UiThread
  public SelectFromAlbumActivity_ViewBinding(SelectFromAlbumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectFromAlbumActivity_ViewBinding(SelectFromAlbumActivity target, View source) {
    this.target = target;

    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SmartRefreshLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectFromAlbumActivity target = this.target;
    // A second unbind call lands here because target was already set to null, and it throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_content = null;
    target.refreshlayout = null;
    target.tv_title = null;
    target.iv_arrow = null;
    target.tv_cancel = null;
    target.tv_num = null;
    target.tv_confirm = null;
  }
}
