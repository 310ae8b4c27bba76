/*
 * Finds the team dialog's title, input field and two buttons by id in the given root view and
 * stores them in its fields. unbind nulls them and throws if called a second time.
 */
package com.elnonex.lazyhero.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnonex.lazyhero.R;

public class TeamDialog_ViewBinding implements Unbinder {
  private TeamDialog target;

  public TeamDialog_ViewBinding(TeamDialog target, View source) {
    this.target = target;

    // Throws if an id is missing or the view has the wrong type, and names the field in the
    // message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.team_title, "field 'mTitle'", TextView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_team, "field 'mEditText'", EditText.class);
    target.mCancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'mCancle'", TextView.class);
    target.mConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    TeamDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mEditText = null;
    target.mCancle = null;
    target.mConfirm = null;
  }
}
