/*
 * Fills WebBridgeActivity's three view fields from a view tree by id, and clears them again on
 * unbind. The one-argument constructor uses the activity window's decor view as that tree.
 * findRequiredViewAsType fails if an id is missing or the view has another type. unbind may run
 * once only, because it drops its target reference.
 */
package com.elnonex.lazyhero.ui.main;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnonex.lazyhero.R;
import com.elnonex.lazyhero.widget.NormalTitleBar;

import wendu.dsbridge.DWebView;

public class WebBridgeActivity_ViewBinding implements Unbinder {
  private WebBridgeActivity target;

  public WebBridgeActivity_ViewBinding(WebBridgeActivity target) {
    // The window's decor view is the root of the whole activity layout, so all three ids are
    // searched in it.
    this(target, target.getWindow().getDecorView());
  }

  public WebBridgeActivity_ViewBinding(WebBridgeActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'mTitleBar'", NormalTitleBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web, "field 'mWebView'", DWebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    WebBridgeActivity target = this.target;
    // A second unbind finds the target already null and throws, instead of silently clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mWebView = null;
    target.mProgressBar = null;
  }
}
