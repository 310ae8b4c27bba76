/*
 * Binds the title bar, banner and bottom action bar of ImageDetailInAlbumActivity to its fields by
 * id and nulls them on unbind. The one-argument constructor looks them up under the activity's
 * decor view, so the content view must be set first. Each lookup throws when its view is missing
 * or has another type. A second unbind throws IllegalStateException, because the first clears the
 * target reference before the fields.
 */
package com.elnonex.lazyhero.ui.album;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.widget.AlbumBottomActionLayout;
import com.elnonex.lazyhero.widget.NormalTitleBar;
import com.youth.banner.Banner;

public class ImageDetailInAlbumActivity_ViewBinding implements Unbinder {
  private ImageDetailInAlbumActivity target;

  public ImageDetailInAlbumActivity_ViewBinding(ImageDetailInAlbumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ImageDetailInAlbumActivity_ViewBinding(ImageDetailInAlbumActivity target, View source) {
    this.target = target;

    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.layout_bottom_action = Utils.findRequiredViewAsType(source, R.id.layout_bottom_action, "field 'layout_bottom_action'", AlbumBottomActionLayout.class);
  }

  @Override
  public void unbind() {
    ImageDetailInAlbumActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ntb = null;
    target.banner = null;
    target.layout_bottom_action = null;
  }
}
