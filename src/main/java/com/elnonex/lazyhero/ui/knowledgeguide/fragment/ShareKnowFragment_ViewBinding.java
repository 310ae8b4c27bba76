/*
 * Binds the view fields of ShareKnowFragment to the inflated layout and releases them again. The
 * constructor resolves nine views by id, including share_gridLayout, which setInfo uses to remove
 * empty cards. unbind nulls the same nine fields and the target.
 */
package com.elnonex.lazyhero.ui.knowledgeguide.fragment;

import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.widget.CommonCardView;
import com.elnonex.lazyhero.widget.NormalTitleBar;

public class ShareKnowFragment_ViewBinding implements Unbinder {

    private ShareKnowFragment target;

    /**
     * Each lookup throws an IllegalStateException naming the field if the id is missing or its
     * view has another type, so the shared layout must also contain share_gridLayout.
     */
    public ShareKnowFragment_ViewBinding(ShareKnowFragment target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mTitleBar'", NormalTitleBar.class);

        target.mPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'mPortrait'", ImageView.class);

        target.mName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mName'", TextView.class);

        target.mIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIcon'", ImageView.class);

        target.mGridLayout = Utils.findRequiredViewAsType(source, R.id.share_gridLayout, "field 'mGridLayout'", GridLayout.class);

        target.mKnowLedge = Utils.findRequiredViewAsType(source, R.id.card_knowledge, "field 'mKnowLedge'", CommonCardView.class);

        target.mPic = Utils.findRequiredViewAsType(source, R.id.card_picture, "field 'mPic'", CommonCardView.class);

        target.mMovie = Utils.findRequiredViewAsType(source, R.id.card_movie, "field 'mMovie'", CommonCardView.class);

        target.mStrategy = Utils.findRequiredViewAsType(source, R.id.card_strategy, "field 'mStrategy'", CommonCardView.class);
    }

    @Override
    public void unbind() {
        ShareKnowFragment target = this.target;
        // Clearing target first makes a second unbind throw, so the binding can be released only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from holding views of a destroyed layout.
        target.mTitleBar = null;
        target.mPortrait = null;
        target.mName = null;
        target.mIcon = null;
        target.mGridLayout = null;
        target.mKnowLedge = null;
        target.mPic = null;
        target.mMovie = null;
        target.mStrategy = null;
    }
}
