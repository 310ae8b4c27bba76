/*
 * Binds six views of the album-library detail layout into AlbumLibDetailActivity's fields by id,
 * and clears them on unbind. The one-argument constructor searches the activity's window decor
 * view, so the content view must already be set; the two-argument one searches any given root.
 * Each lookup fails with an exception naming the field when the view is missing or has another
 * type. unbind works once: it drops its own target reference first, so a second call throws
 * IllegalStateException.
 */
package com.elnonex.lazyhero.ui.album;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.widget.AlbumBottomActionLayout;
import com.elnonex.lazyhero.widget.NormalTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AlbumLibDetailActivity_ViewBinding implements Unbinder {
  private AlbumLibDetailActivity target;

  public AlbumLibDetailActivity_ViewBinding(AlbumLibDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlbumLibDetailActivity_ViewBinding(AlbumLibDetailActivity target, View source) {
    this.target = target;

    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SmartRefreshLayout.class);
    target.iv_manager_member = Utils.findRequiredViewAsType(source, R.id.iv_manager_member, "field 'iv_manager_member'", ImageView.class);
    target.iv_add_photo = Utils.findRequiredViewAsType(source, R.id.iv_add_photo, "field 'iv_add_photo'", ImageView.class);
    target.layout_bottom_action = Utils.findRequiredViewAsType(source, R.id.layout_bottom_action, "field 'layout_bottom_action'", AlbumBottomActionLayout.class);
  }

  @Override
  public void unbind() {
    AlbumLibDetailActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the reference before the fields is what makes a repeat call reach the check above.
    this.target = null;

    target.ntb = null;
    target.rv_content = null;
    target.refreshlayout = null;
    target.iv_manager_member = null;
    target.iv_add_photo = null;
    target.layout_bottom_action = null;
  }
}
