package com.elnonex.lazyhero.widget;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure that lets AspectDoubleClick run the agree-button body. state holds the listener, the
 * view and the join point, in that order.
 */
public class UserAgreeMentDialog$3$AjcClosure1 extends AroundClosure {
  public UserAgreeMentDialog$3$AjcClosure1(Object[] args) { super(args); }
  public Object run(Object[] args) {
    Object[] state = this.state;
    UserAgreeMentDialog$3.onClick_aroundBody0((UserAgreeMentDialog$3) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
