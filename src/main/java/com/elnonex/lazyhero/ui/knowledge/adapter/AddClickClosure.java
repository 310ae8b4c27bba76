/*
 * Keeps the listener, the clicked view and the join point in its state array, so that run() can
 * call AddClickListener.onClickBody when the aspect proceeds.
 */
package com.elnonex.lazyhero.ui.knowledge.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AddClickClosure extends AroundClosure {
  public AddClickClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    AddClickListener.onClickBody((AddClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
