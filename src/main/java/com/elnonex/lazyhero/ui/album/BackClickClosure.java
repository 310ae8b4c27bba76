/*
 * Holds the listener, view and join point captured at click time so the aspect's around advice can
 * run the back-click body later; run ignores its own arguments and casts the captured state in
 * that fixed order.
 */
package com.elnonex.lazyhero.ui.album;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BackClickClosure extends AroundClosure {
   public BackClickClosure(Object[] args) {
      super(args);
   }

   public java.lang.Object run(java.lang.Object[] args) {
      Object[] state = this.state;
      BackClickListener.onClick_aroundBody0((BackClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
      return null;
   }
}
