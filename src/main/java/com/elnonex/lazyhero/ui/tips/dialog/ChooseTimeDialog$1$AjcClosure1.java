package com.elnonex.lazyhero.ui.tips.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Holds the listener, view and join point, so the aspect can run the cancel handler later.
 */
public class ChooseTimeDialog$1$AjcClosure1 extends AroundClosure {
   public ChooseTimeDialog$1$AjcClosure1(Object[] args) {
      super(args);
   }

   public Object run(Object[] args) {
      // The args parameter is ignored; the values stored at construction are used.
      Object[] state = this.state;
      ChooseTimeDialog$1.onClick_aroundBody0((ChooseTimeDialog$1)state[0], (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}
