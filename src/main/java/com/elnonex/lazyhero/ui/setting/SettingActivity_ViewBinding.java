/*
 * Finds each of SettingActivity's ten views by id and stores it in the matching activity field;
 * unbind clears them again. The one-argument constructor searches the window's decor view, so the
 * content view must be set first. findRequiredViewAsType throws if a view is missing or has
 * another type, and the description string names the field in that error. unbind works once; a
 * second call throws.
 */
package com.elnonex.lazyhero.ui.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnonex.lazyhero.R;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind runs; null marks the bindings as cleared.
     */
    private SettingActivity target;

    public SettingActivity_ViewBinding(SettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;

        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        target.mLayoutAccount = Utils.findRequiredViewAsType(source, R.id.rl_account, "field 'mLayoutAccount'", RelativeLayout.class);
        target.mPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'mPortrait'", ImageView.class);
        target.mAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mAccount'", TextView.class);
        target.mExplain = Utils.findRequiredViewAsType(source, R.id.tv_account_explain, "field 'mExplain'", TextView.class);
        target.mLayoutInput = Utils.findRequiredViewAsType(source, R.id.rl_input_set, "field 'mLayoutInput'", RelativeLayout.class);
        target.mLayoutKeyboard = Utils.findRequiredViewAsType(source, R.id.rl_keyboard_set, "field 'mLayoutKeyboard'", RelativeLayout.class);
        target.mLayoutAbout = Utils.findRequiredViewAsType(source, R.id.rl_about, "field 'mLayoutAbout'", RelativeLayout.class);
        target.mLayoutShop = Utils.findRequiredViewAsType(source, R.id.rl_change_shop, "field 'mLayoutShop'", RelativeLayout.class);
        target.mLayoutKnowledge = Utils.findRequiredViewAsType(source, R.id.rl_change_knowledge, "field 'mLayoutKnowledge'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a repeated unbind fails the check above.
        this.target = null;

        // Nulling each field drops the activity's references to the views.
        target.mIvBack = null;
        target.mLayoutAccount = null;
        target.mPortrait = null;
        target.mAccount = null;
        target.mExplain = null;
        target.mLayoutInput = null;
        target.mLayoutKeyboard = null;
        target.mLayoutAbout = null;
        target.mLayoutShop = null;
        target.mLayoutKnowledge = null;
    }
}
