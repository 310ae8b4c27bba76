/*
 * Binds tv_content from the dialog's view on construction and clears it on unbind; a layout
 * without that view fails the lookup.
 */
package com.elnonex.lazyhero.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnonex.lazyhero.R;

public class UploadPicsDialog_ViewBinding implements Unbinder {
  private UploadPicsDialog target;

  public UploadPicsDialog_ViewBinding(UploadPicsDialog target, View source) {
    this.target = target;

    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  public void unbind() {
    UploadPicsDialog target = this.target;
    // A second unbind throws, since the first already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;
  }
}
