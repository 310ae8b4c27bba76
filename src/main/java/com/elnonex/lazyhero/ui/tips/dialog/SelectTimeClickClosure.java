/*
 * Lets the double-click aspect run a select click later: run ignores its argument, casts the
 * stored listener, view and join point, and calls the select handler body.
 */
package com.elnonex.lazyhero.ui.tips.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SelectTimeClickClosure extends AroundClosure {
   public SelectTimeClickClosure(Object[] args) {
      super(args);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      SelectTimeClickListener.onClick_aroundBody0((SelectTimeClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}
