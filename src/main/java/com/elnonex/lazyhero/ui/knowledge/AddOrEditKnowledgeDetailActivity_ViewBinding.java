/*
 * Looks up the views of AddOrEditKnowledgeDetailActivity by id, stores them in its fields, and
 * clears those fields again on unbind. The one-argument constructor searches the activity's decor
 * view, while the two-argument one searches any given root view. Every lookup is required, so a
 * missing id or a view of the wrong type fails at bind time with the field name in the message.
 * unbind can run only once per binding.
 */
package com.elnonex.lazyhero.ui.knowledge;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.widget.flowlayout.TagFlowLayout;

public class AddOrEditKnowledgeDetailActivity_ViewBinding implements Unbinder {
    private AddOrEditKnowledgeDetailActivity target;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set when this runs.
     */
    public AddOrEditKnowledgeDetailActivity_ViewBinding(AddOrEditKnowledgeDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddOrEditKnowledgeDetailActivity_ViewBinding(AddOrEditKnowledgeDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType both finds the view and casts it to the given class. The quoted
        // field name is used in the error if either step fails.
        target.layout_tag = Utils.findRequiredViewAsType(source, R.id.layout_tag, "field 'layout_tag'", TagFlowLayout.class);
        target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
        target.rv_image = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rv_image'", RecyclerView.class);
        target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
        target.tv_submit_enable = Utils.findRequiredViewAsType(source, R.id.tv_submit_enable, "field 'tv_submit_enable'", LinearLayout.class);
        target.layout_quit = Utils.findRequiredViewAsType(source, R.id.layout_quit, "field 'layout_quit'", LinearLayout.class);
        target.layout_select_tags = Utils.findRequiredViewAsType(source, R.id.layout_select_tags, "field 'layout_select_tags'", LinearLayout.class);
        target.layout_tag1 = Utils.findRequiredViewAsType(source, R.id.layout_tag1, "field 'layout_tag1'", LinearLayout.class);
        target.layout_tag2 = Utils.findRequiredViewAsType(source, R.id.layout_tag2, "field 'layout_tag2'", LinearLayout.class);
        target.tv_tag_name1 = Utils.findRequiredViewAsType(source, R.id.tv_tag_name1, "field 'tv_tag_name1'", TextView.class);
        target.tv_tag_name2 = Utils.findRequiredViewAsType(source, R.id.tv_tag_name2, "field 'tv_tag_name2'", TextView.class);
        target.tv_tag_tips = Utils.findRequiredViewAsType(source, R.id.tv_tag_tips, "field 'tv_tag_tips'", TextView.class);
        // The two divider lines are stored as plain View, so they are found without a type cast.
        target.line_tag1 = Utils.findRequiredView(source, R.id.line_tag1, "field 'line_tag1'");
        target.line_tag2 = Utils.findRequiredView(source, R.id.line_tag2, "field 'line_tag2'");
        target.iv_tag_del1 = Utils.findRequiredViewAsType(source, R.id.iv_tag_del1, "field 'iv_tag_del1'", ImageView.class);
        target.iv_tag_del2 = Utils.findRequiredViewAsType(source, R.id.iv_tag_del2, "field 'iv_tag_del2'", ImageView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is nulled first, so a second unbind throws
        // instead of silently repeating the work.
        AddOrEditKnowledgeDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the activity's references to its views, so they are not held
        // after unbinding.
        target.layout_tag = null;
        target.et_content = null;
        target.rv_image = null;
        target.tv_submit = null;
        target.tv_submit_enable = null;
        target.layout_quit = null;
        target.layout_select_tags = null;
        target.layout_tag1 = null;
        target.layout_tag2 = null;
        target.tv_tag_name1 = null;
        target.tv_tag_name2 = null;
        target.tv_tag_tips = null;
        target.line_tag1 = null;
        target.line_tag2 = null;
        target.iv_tag_del1 = null;
        target.iv_tag_del2 = null;
    }
}
