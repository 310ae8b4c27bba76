/*
 * Binds the activity's ntb title bar and clears it again. The one-argument constructor searches
 * the window's decor view. The two-argument constructor looks up R.id.ntb under the given source
 * and fails if that view is missing or is not a NormalTitleBar.
 */
package com.elnonex.lazyhero.ui.knowledge;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.widget.NormalTitleBar;

public class KnowledgeLibDetailActivity_ViewBinding implements Unbinder {
    private KnowledgeLibDetailActivity target;

    public KnowledgeLibDetailActivity_ViewBinding(KnowledgeLibDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public KnowledgeLibDetailActivity_ViewBinding(KnowledgeLibDetailActivity target, View source) {
        this.target = target;


        target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    }

    @Override
    public void unbind() {
        KnowledgeLibDetailActivity target = this.target;
        // unbind() nulls target before it returns, so a second call lands here and throws instead
        // of silently clearing the bindings again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.ntb = null;

    }
}
