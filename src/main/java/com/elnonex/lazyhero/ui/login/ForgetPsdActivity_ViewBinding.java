/*
 * Looks up each view the reset screen uses by its resource id and stores it in the matching
 * package-visible field of ForgetPsdActivity, then clears those fields again on unbind. The
 * lookups use Butter Knife's required-view helper, which fails with an error naming the field if a
 * view is missing or has another type, so the layout must contain every id listed.
 */
package com.elnonex.lazyhero.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.widget.NormalTitleBar;

public class ForgetPsdActivity_ViewBinding implements Unbinder {
    private ForgetPsdActivity target;


    /**
     * Binds against the activity window's decor view, so it must run after the content view has
     * been set.
     */
    public ForgetPsdActivity_ViewBinding(ForgetPsdActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ForgetPsdActivity_ViewBinding(ForgetPsdActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mTitleBar'", NormalTitleBar.class);
        target.mLayoutPhone = Utils.findRequiredViewAsType(source,R.id.ll_phone,"field 'mLayoutPhone'", LinearLayout.class);
        target.mPhone = Utils.findRequiredViewAsType(source,R.id.et_phone,"field 'mPhone'", EditText.class);
        target.mLayoutCode = Utils.findRequiredViewAsType(source, R.id.ll_code,"field 'mLayoutCode'", LinearLayout.class);
        target.mCode = Utils.findRequiredViewAsType(source, R.id.et_code,"field 'mCode'", EditText.class);
        target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code,"field 'mTvCode'", TextView.class);
        target.mLayoutPsd = Utils.findRequiredViewAsType(source, R.id.ll_reset_psd,"field 'mLayoutPsd'", LinearLayout.class);
        target.mPsd = Utils.findRequiredViewAsType(source, R.id.et_new_psd,"field 'mPsd'", EditText.class);
        target.mEye = Utils.findRequiredViewAsType(source, R.id.iv_eye,"field 'mEye'", ImageView.class);
        target.mButton = Utils.findRequiredViewAsType(source, R.id.btn_confirm,"field 'mButton'", Button.class);
    }

    @Override
    public void unbind() {
        // Reading and then nulling target first makes a second unbind call throw instead of
        // quietly doing nothing.
        ForgetPsdActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the null checks on mTvCode in TimeCount skip view updates after
        // unbinding.
        target.mTitleBar = null;
        target.mLayoutPhone = null;
        target.mPhone = null;
        target.mLayoutCode = null;
        target.mCode = null;
        target.mTvCode = null;
        target.mLayoutPsd = null;
        target.mPsd = null;
        target.mEye = null;
        target.mButton = null;
    }
}
