/*
 * Fills CommonInsertDialog's title, input and two button fields by id from the given source view,
 * and nulls them on unbind.
 */
package com.elnonex.lazyhero.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnonex.lazyhero.R;

public class CommonInsertDialog_ViewBinding implements Unbinder {
    private CommonInsertDialog target;

    public CommonInsertDialog_ViewBinding(CommonInsertDialog target, View source) {
        this.target = target;

        // If the id is missing or the view has another type, each lookup throws an exception
        // naming the field, so initView never finds these fields null after a successful bind.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.team_title, "field 'mTitle'", TextView.class);
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_team, "field 'mEditText'", EditText.class);
        target.mCancel = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mCancel'", TextView.class);
        target.mConfirm = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mConfirm'", TextView.class);
    }

    @Override
    public void unbind() {
        CommonInsertDialog target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mEditText = null;
        target.mCancel = null;
        target.mConfirm = null;
    }
}
