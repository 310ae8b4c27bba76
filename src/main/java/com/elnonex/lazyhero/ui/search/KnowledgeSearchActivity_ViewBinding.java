/*
 * Connects the search screen's views to fields on KnowledgeSearchActivity and clears them again.
 * The constructor looks up each required id under a root view and stores the typed view in the
 * activity. Unbind drops the activity reference first and then nulls every field, so the views can
 * be released with the activity.
 */
package com.elnonex.lazyhero.ui.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.widget.emptyView.CommonEmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class KnowledgeSearchActivity_ViewBinding implements Unbinder {
  private KnowledgeSearchActivity target;

  /**
   * Convenience constructor: it uses the window's decor view as the lookup root, so the activity's
   * content must already be set.
   */
  public KnowledgeSearchActivity_ViewBinding(KnowledgeSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public KnowledgeSearchActivity_ViewBinding(KnowledgeSearchActivity target, View source) {
    this.target = target;

    // Each lookup uses the quoted field name in its error message if the id is missing or the view
    // is of another type, so a layout mismatch fails here at bind time.
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SmartRefreshLayout.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.iv_del = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'iv_del'", ImageView.class);
    target.layout_empty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layout_empty'", CommonEmptyView.class);
  }

  @Override
  public void unbind() {
    KnowledgeSearchActivity target = this.target;
    // A second unbind call reaches this check and throws, because the first call cleared the
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_cancel = null;
    target.refreshlayout = null;
    target.rv_content = null;
    target.et_search = null;
    target.iv_del = null;
    target.layout_empty = null;
  }
}
