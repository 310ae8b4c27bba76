/*
 * Binds MineInfoActivity's @BindView fields to views found by id, and sets them back to null when
 * unbound. Each field is looked up by its layout id and cast to its declared type. The field name
 * is passed along so that a missing view produces an error naming that field.
 */
package com.elnonex.lazyhero.ui.setting;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.widget.NormalTitleBar;

public class MineInfoActivity_ViewBinding implements Unbinder {
    private MineInfoActivity target;

    public MineInfoActivity_ViewBinding(MineInfoActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public MineInfoActivity_ViewBinding(MineInfoActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field if the id is missing
        // from the layout or the view has a different type.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mTitleBar'", NormalTitleBar.class);
        target.mPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'mPortrait'", ImageView.class);
        target.mTopName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTopName'", TextView.class);
        target.mLayoutName = Utils.findRequiredViewAsType(source, R.id.rl_user_name, "field 'mLayoutName'", RelativeLayout.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.tv_show_name, "field 'mName'", TextView.class);
        target.mLayoutPhone = Utils.findRequiredViewAsType(source, R.id.rl_user_phone, "field 'mLayoutPhone'", RelativeLayout.class);
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mPhone'", TextView.class);
        target.mLayoutWx = Utils.findRequiredViewAsType(source, R.id.rl_user_wx, "field 'mLayoutWx'", RelativeLayout.class);
        target.mTvWx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'mTvWx'", TextView.class);
        target.mLoginOut = Utils.findRequiredViewAsType(source, R.id.btn_login_out, "field 'mLoginOut'", Button.class);
        target.mLayoutShop = Utils.findRequiredViewAsType(source, R.id.rl_user_shop, "field 'mLayoutShop'", RelativeLayout.class);
        target.mShop = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'mShop'", TextView.class);
        target.mAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'mAgree'", TextView.class);
        target.mSecret = Utils.findRequiredViewAsType(source, R.id.tv_secret, "field 'mSecret'", TextView.class);
        target.mLayoutTeacher = Utils.findRequiredViewAsType(source, R.id.rl_user_teacher, "field 'mLayoutTeacher'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MineInfoActivity target = this.target;
        // A second unbind call throws, because target is cleared to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to its views after unbinding.
        target.mTitleBar = null;
        target.mPortrait = null;
        target.mTopName = null;
        target.mLayoutName = null;
        target.mName = null;
        target.mLayoutPhone = null;
        target.mPhone = null;
        target.mLayoutWx = null;
        target.mTvWx = null;
        target.mLoginOut = null;
        target.mLayoutShop = null;
        target.mShop = null;
        target.mAgree = null;
        target.mSecret = null;
        target.mLayoutTeacher = null;
    }
}
