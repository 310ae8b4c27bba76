/*
 * Binds TipsDetailActivity's four annotated view fields by looking up each id under a root view
 * and casting to the field's type, and clears them again on unbind. The one-argument constructor
 * uses the activity window's decor view as that root.
 */
package com.elnonex.lazyhero.ui.tips;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnonex.lazyhero.R;

public class TipsDetailActivity_ViewBinding implements Unbinder {
  private TipsDetailActivity target;

  public TipsDetailActivity_ViewBinding(TipsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TipsDetailActivity_ViewBinding(TipsDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is missing under source or the view has another type,
    // naming the field by the given description.
    target.layout_quit = Utils.findRequiredViewAsType(source, R.id.layout_quit, "field 'layout_quit'", LinearLayout.class);
    target.rv_image = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rv_image'", RecyclerView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  public void unbind() {
    TipsDetailActivity target = this.target;
    // A second unbind call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields so the activity keeps no reference to its views after unbind.
    target.layout_quit = null;
    target.rv_image = null;
    target.tv_content = null;
    target.tv_time = null;
  }
}
