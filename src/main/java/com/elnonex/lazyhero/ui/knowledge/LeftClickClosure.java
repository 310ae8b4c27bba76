/*
 * Keeps the listener, the clicked view and the join point in its state array, so that run() can
 * call LeftClickListener.onClickBody when the aspect proceeds.
 */
package com.elnonex.lazyhero.ui.knowledge;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LeftClickClosure extends AroundClosure {
  public LeftClickClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    LeftClickListener.onClickBody((LeftClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
