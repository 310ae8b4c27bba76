/*
 * Binds the four @BindView fields of CollaboratorAddActivity to views found by id, and clears them
 * on unbind. The single-argument constructor searches the activity's whole window through its
 * decor view. Each lookup fails with an error naming the field when the view is missing or of
 * another type.
 */
package com.elnonex.lazyhero.ui.collaborator;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.widget.NormalTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CollaboratorAddActivity_ViewBinding implements Unbinder {
    private CollaboratorAddActivity target;

    public CollaboratorAddActivity_ViewBinding(CollaboratorAddActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CollaboratorAddActivity_ViewBinding(CollaboratorAddActivity target, View source) {
        this.target = target;

        target.mBar = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mBar'", NormalTitleBar.class);
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_coll_title, "field 'mTextView'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CollaboratorAddActivity target = this.target;
        // Each binding can be unbound once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields means the activity keeps no references to its views after
        // unbinding.
        target.mBar = null;
        target.mTextView = null;
        target.refreshLayout = null;
        target.recyclerView = null;
    }
}
