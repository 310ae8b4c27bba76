/*
 * Binds DetailSettingActivity's annotated view fields to views in its layout and clears them
 * again. The one-argument constructor searches the activity window's decor view; the two-argument
 * form looks up each id under the given source view and casts it to the field's type. unbind drops
 * the target and nulls every bound field, and it may be called only once per binding.
 */
package com.elnonex.lazyhero.ui.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.widget.NormalTitleBar;

public class DetailSettingActivity_ViewBinding implements Unbinder{
    private DetailSettingActivity target;

    public DetailSettingActivity_ViewBinding(DetailSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DetailSettingActivity_ViewBinding(DetailSettingActivity target, View source) {
        this.target = target;

        // Butterknife's findRequiredViewAsType throws when an id is missing or the view has
        // another type, naming the quoted field, so the layout must contain all nine ids.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mTitleBar'", NormalTitleBar.class);
        target.mLayoutInput = Utils.findRequiredViewAsType(source, R.id.rl_type_input, "field 'mLayoutInput'", RelativeLayout.class);
        target.mKeyBoardSet = Utils.findRequiredViewAsType(source, R.id.rl_type_keyboard_set, "field 'mKeyBoardSet'", RelativeLayout.class);
        target.mKeyBoardChoose = Utils.findRequiredViewAsType(source, R.id.rl_type_keyboard_choose, "field 'mKeyBoardChoose'", RelativeLayout.class);
        target.mLinearAbout = Utils.findRequiredViewAsType(source, R.id.ll_about, "field 'mLinearAbout'", LinearLayout.class);
        target.mSwitch = Utils.findRequiredViewAsType(source, R.id.mSwitch, "field 'mSwitch'", Switch.class);
        target.mExplain = Utils.findRequiredViewAsType(source, R.id.rl_user_explain, "field 'mExplain'", RelativeLayout.class);
        target.mSecret = Utils.findRequiredViewAsType(source, R.id.rl_user_secret, "field 'mSecret'", RelativeLayout.class);
        target.mHelp = Utils.findRequiredViewAsType(source, R.id.rl_user_help, "field 'mHelp'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        DetailSettingActivity target = this.target;
        // A second unbind finds target already null and throws rather than clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first marks this binding as spent before the fields are released.
            this.target = null;
            target.mTitleBar = null;
            target.mLayoutInput = null;
            target.mKeyBoardSet = null;
            target.mKeyBoardChoose = null;
            target.mLinearAbout = null;
            target.mSwitch = null;
            target.mExplain = null;
            target.mSecret = null;
            target.mHelp = null;
        }
    }
}
