/*
 * Binds the view fields of MineKnowFragment to views in the inflated layout and releases them
 * again. The constructor looks up ten views by id and assigns each to its field. unbind clears the
 * same ten fields and the target, after which the fragment holds no view references.
 */
package com.elnonex.lazyhero.ui.knowledgeguide.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.widget.CommonCardView;
import com.elnonex.lazyhero.widget.NormalTitleBar;

public class MineKnowFragment_ViewBinding implements Unbinder {

    private MineKnowFragment target;

    /**
     * findRequiredViewAsType throws an IllegalStateException naming the field when the id is
     * absent from source or its view has another type, so the layout must contain every id listed
     * here, including ll_teacher_pao and iv_del.
     */
    public MineKnowFragment_ViewBinding(MineKnowFragment target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mTitleBar'", NormalTitleBar.class);

        target.mPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'mPortrait'", ImageView.class);

        target.mName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mName'", TextView.class);

        target.mIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIcon'", ImageView.class);

        target.mKnowLedge = Utils.findRequiredViewAsType(source, R.id.card_knowledge, "field 'mKnowLedge'", CommonCardView.class);

        target.mPic = Utils.findRequiredViewAsType(source, R.id.card_picture, "field 'mPic'", CommonCardView.class);

        target.mMovie = Utils.findRequiredViewAsType(source, R.id.card_movie, "field 'mMovie'", CommonCardView.class);

        target.mStrategy = Utils.findRequiredViewAsType(source, R.id.card_strategy, "field 'mStrategy'", CommonCardView.class);

        target.mLayoutPao = Utils.findRequiredViewAsType(source, R.id.ll_teacher_pao, "field 'mLayoutPao'", LinearLayout.class);

        target.mIvDel = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'mIvDel'", ImageView.class);
    }

    @Override
    public void unbind() {
        MineKnowFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled so that views of a destroyed layout are not kept alive through the
        // fragment.
        target.mTitleBar = null;
        target.mPortrait = null;
        target.mName = null;
        target.mIcon = null;
        target.mKnowLedge = null;
        target.mPic = null;
        target.mMovie = null;
        target.mStrategy = null;
        target.mLayoutPao = null;
        target.mIvDel = null;
    }
}
