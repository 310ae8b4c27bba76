/*
 * Binds the eleven @BindView fields of KnowledgeDetailActivity to views under a root view and
 * clears them in unbind(). Each lookup requires the id to exist and the view to match the field's
 * type, so a layout missing one of these ids fails during binding rather than later with a null
 * field.
 */
package com.elnonex.lazyhero.ui.knowledge;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnonex.lazyhero.R;

public class KnowledgeDetailActivity_ViewBinding implements Unbinder {
    private KnowledgeDetailActivity target;

    public KnowledgeDetailActivity_ViewBinding(KnowledgeDetailActivity target) {
        // Uses the window's decor view as the root, so it can only run after the activity's
        // content view has been set.
        this(target, target.getWindow().getDecorView());
    }

    public KnowledgeDetailActivity_ViewBinding(KnowledgeDetailActivity target, View source) {
        this.target = target;

        // The quoted description appears only in the error message when a lookup fails; the ids
        // and types here must stay in step with the @BindView annotations and the layout.
        target.layout_quit = Utils.findRequiredViewAsType(source, R.id.layout_quit, "field 'layout_quit'", LinearLayout.class);
        target.rv_image = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rv_image'", RecyclerView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
        target.iv_edit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'iv_edit'", ImageView.class);
        target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
        target.iv_switch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'iv_switch'", ImageView.class);
        target.layout_bottom_action = Utils.findRequiredViewAsType(source, R.id.layout_bottom_action, "field 'layout_bottom_action'", LinearLayout.class);
        target.layout_tag = Utils.findRequiredViewAsType(source, R.id.layout_tag, "field 'layout_tag'", LinearLayout.class);
        target.tv_tag1 = Utils.findRequiredViewAsType(source, R.id.tv_tag1, "field 'tv_tag1'", TextView.class);
        target.tv_tag2 = Utils.findRequiredViewAsType(source, R.id.tv_tag2, "field 'tv_tag2'", TextView.class);
    }

    @Override
    public void unbind() {
        KnowledgeDetailActivity target = this.target;
        // The first call clears target, so unbinding a second time throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these are null, activity code must not touch the views, including response and
        // click callbacks arriving late.
        target.layout_quit = null;
        target.rv_image = null;
        target.tv_content = null;
        target.iv_share = null;
        target.iv_edit = null;
        target.iv_delete = null;
        target.iv_switch = null;
        target.layout_bottom_action = null;
        target.layout_tag = null;
        target.tv_tag1 = null;
        target.tv_tag2 = null;
    }
}
