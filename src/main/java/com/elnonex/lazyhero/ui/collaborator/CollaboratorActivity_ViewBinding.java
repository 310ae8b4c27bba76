/*
 * Binds CollaboratorActivity's Butter Knife fields to views found under a root view, and clears
 * them again on unbind. Each lookup fails with an error naming the field if the view is missing or
 * of the wrong type. unbind throws when called a second time, because it nulls target before
 * clearing the fields.
 */
package com.elnonex.lazyhero.ui.collaborator;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.widget.NormalTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CollaboratorActivity_ViewBinding implements Unbinder {
    private CollaboratorActivity target;

    public CollaboratorActivity_ViewBinding(CollaboratorActivity target) {
        // For an activity target, the window's decor view is used as the root searched for each
        // view id.
        this(target, target.getWindow().getDecorView());
    }

    public CollaboratorActivity_ViewBinding(CollaboratorActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mTitleBar'", NormalTitleBar.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.mAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'mAdd'", ImageView.class);
        target.mLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'mLayoutEmpty'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        CollaboratorActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes a repeated unbind fail the null check above instead
        // of running again.
        this.target = null;

        target.mTitleBar = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mAdd = null;
        target.mLayoutEmpty = null;
    }
}
