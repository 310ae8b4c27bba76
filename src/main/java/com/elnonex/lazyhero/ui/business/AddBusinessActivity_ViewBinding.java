/*
 * Binds the four annotated views of AddBusinessActivity by id and clears them again on unbind. The
 * one-argument constructor searches the activity's decor view, and findRequiredViewAsType looks up
 * each id and casts it to the field's type. unbind may run only once; a second call throws
 * IllegalStateException because target is already null.
 */
package com.elnonex.lazyhero.ui.business;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.widget.NormalTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AddBusinessActivity_ViewBinding implements Unbinder {
    private AddBusinessActivity target;

    public AddBusinessActivity_ViewBinding(AddBusinessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddBusinessActivity_ViewBinding(AddBusinessActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mTitleBar'", NormalTitleBar.class);
        target.mLayoutAdd = Utils.findRequiredViewAsType(source, R.id.rl_add, "field 'mLayoutAdd'", RelativeLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AddBusinessActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the fields, so any repeated unbind fails the check above.
        this.target = null;

        target.mTitleBar = null;
        target.mLayoutAdd = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
