/*
 * Holds the back click's listener, view and join point so the double-click aspect can run the
 * click later. run unpacks them in that fixed order and calls BackClickListener.handleClick.
 */
package com.elnonex.lazyhero.ui.setting;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BackClickListenerClosure extends AroundClosure {
    @Override
    public Object run(Object[] tmpArgs) {
        Object[] state = this.state;
        BackClickListener.handleClick((BackClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }

    public BackClickListenerClosure(Object[] args) {
        super(args);
    }
}
