/*
 * Closure state holds the activity, clicked view and join point; run passes them to
 * SelectLibActivity.onClick_aroundBody0 and returns null for its void result.
 */
package com.elnonex.lazyhero.ui.tips;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SelectLibActivityOnClickClosure extends AroundClosure{
  public SelectLibActivityOnClickClosure(Object[] args) { super(args); }
  public Object run(Object[] args) {
    Object[] state = this.state;
    SelectLibActivity.onClick_aroundBody0((SelectLibActivity) state[0], (View) state[1], (JoinPoint)state[2]);
    return null;
  }
}
