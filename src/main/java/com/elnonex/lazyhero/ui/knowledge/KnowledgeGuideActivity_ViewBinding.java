/*
 * Binds the fifteen @BindView fields of KnowledgeGuideActivity to views looked up by id, and nulls
 * them on unbind. Those fields are the four header layouts, their icons and labels, the indicator,
 * the pager and the back icon. The one-argument constructor searches the activity's decor view, so
 * it needs the content view to be set already. The two-argument constructor searches whatever root
 * it is given.
 */
package com.elnonex.lazyhero.ui.knowledge;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.widget.NoScrollViewPager;

public class KnowledgeGuideActivity_ViewBinding implements Unbinder {
    private KnowledgeGuideActivity target;

    public KnowledgeGuideActivity_ViewBinding(KnowledgeGuideActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public KnowledgeGuideActivity_ViewBinding(KnowledgeGuideActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the stated class, and the
        // exception message names the field; the lookups do not depend on one another's order.
        target.layout_knowledge_guide = Utils.findRequiredViewAsType(source, R.id.layout_knowledge_guide, "field 'layout_knowledge_guide'", RelativeLayout.class);
        target.layout_album_guide = Utils.findRequiredViewAsType(source, R.id.layout_album_guide, "field 'layout_album_guide'", RelativeLayout.class);
        target.layout_video_guide = Utils.findRequiredViewAsType(source, R.id.layout_video_guide, "field 'layout_video_guide'", RelativeLayout.class);
        target.layout_tips_guide = Utils.findRequiredViewAsType(source, R.id.layout_tips_guide, "field 'layout_tips_guide'", RelativeLayout.class);
        target.iv_knowledge_guide = Utils.findRequiredViewAsType(source, R.id.iv_knowledge_guide, "field 'iv_knowledge_guide'", ImageView.class);
        target.tv_knowledge_guide = Utils.findRequiredViewAsType(source, R.id.tv_knowledge_guide, "field 'tv_knowledge_guide'", TextView.class);
        target.iv_album_guide = Utils.findRequiredViewAsType(source, R.id.iv_album_guide, "field 'iv_album_guide'", ImageView.class);
        target.tv_album_guide = Utils.findRequiredViewAsType(source, R.id.tv_album_guide, "field 'tv_album_guide'", TextView.class);
        target.iv_video_guide = Utils.findRequiredViewAsType(source, R.id.iv_video_guide, "field 'iv_video_guide'", ImageView.class);
        target.tv_video_guide = Utils.findRequiredViewAsType(source, R.id.tv_video_guide, "field 'tv_video_guide'", TextView.class);
        target.iv_tips_guide = Utils.findRequiredViewAsType(source, R.id.iv_tips_guide, "field 'iv_tips_guide'", ImageView.class);
        target.tv_tips_guide = Utils.findRequiredViewAsType(source, R.id.tv_tips_guide, "field 'tv_tips_guide'", TextView.class);
        // indicator is declared as a plain View, so it is fetched without a type check.
        target.indicator = Utils.findRequiredView(source, R.id.indicator, "field 'indicator'");
        target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", NoScrollViewPager.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    }

    @Override
    public void unbind() {
        // The field is copied to a local and nulled first, so a second unbind fails fast with
        // IllegalStateException instead of touching the activity again.
        KnowledgeGuideActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this every bound field is null, and any later use of these views in the activity
        // throws NullPointerException.
        target.layout_knowledge_guide = null;
        target.layout_album_guide = null;
        target.layout_video_guide = null;
        target.layout_tips_guide = null;
        target.iv_knowledge_guide = null;
        target.tv_knowledge_guide = null;
        target.iv_album_guide = null;
        target.tv_album_guide = null;
        target.iv_video_guide = null;
        target.tv_video_guide = null;
        target.iv_tips_guide = null;
        target.tv_tips_guide = null;
        target.indicator = null;
        target.view_pager = null;
        target.iv_back = null;
    }
}
