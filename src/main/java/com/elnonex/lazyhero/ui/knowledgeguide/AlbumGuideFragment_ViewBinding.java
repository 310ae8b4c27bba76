/*
 * Binds the three views an AlbumGuideFragment uses from its inflated layout, failing at
 * construction if any id is missing or has another type, and clears them again on unbind.
 */
package com.elnonex.lazyhero.ui.knowledgeguide;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnonex.lazyhero.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AlbumGuideFragment_ViewBinding implements Unbinder {
  private AlbumGuideFragment target;

  public AlbumGuideFragment_ViewBinding(AlbumGuideFragment target, View source) {
    this.target = target;

    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.iv_add_lib = Utils.findRequiredViewAsType(source, R.id.iv_add_lib, "field 'iv_add_lib'", ImageView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AlbumGuideFragment target = this.target;
    // Guards against a second unbind, because the target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_content = null;
    target.iv_add_lib = null;
    target.refreshlayout = null;
  }
}
