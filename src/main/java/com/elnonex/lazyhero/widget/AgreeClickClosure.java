/*
 * Holds the listener, clicked view and join point in its state array; when the aspect proceeds,
 * run casts them back in that order and invokes the click body.
 */
package com.elnonex.lazyhero.widget;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AgreeClickClosure extends AroundClosure {
  public AgreeClickClosure(Object[] args) { super(args); }
  public Object run(Object[] args) {
    Object[] state = this.state;
    AgreeClickListener.onClick_aroundBody0((AgreeClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
