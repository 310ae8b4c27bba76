/*
 * Binds the JzvdStd player with id jz_video into TeacherPlayerActivity's field and nulls that
 * field again on unbind.
 */
package com.elnonex.lazyhero.ui.knowledgeguide;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.elnonex.lazyhero.R;

public class TeacherPlayerActivity_ViewBinding implements Unbinder {
  private TeacherPlayerActivity target;

  @UiThread
  public TeacherPlayerActivity_ViewBinding(TeacherPlayerActivity target) {
    // Searches the window's decor view, so the content view must already be set; a missing or
    // mistyped jz_video view throws an IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherPlayerActivity_ViewBinding(TeacherPlayerActivity target, View source) {
    this.target = target;

    target.mJzvdStd = Utils.findRequiredViewAsType(source, R.id.jz_video, "field 'mJzvdStd'", JzvdStd.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherPlayerActivity target = this.target;
    // A second unbind throws, because the first one clears target before it nulls the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mJzvdStd = null;
  }
}
