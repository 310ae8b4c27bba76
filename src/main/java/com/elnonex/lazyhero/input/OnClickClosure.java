/*
 * Holds one click's objects for the double-click aspect and, when run, passes them to
 * BjMainKeyboardView.onClickBody.
 */
package com.elnonex.lazyhero.input;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnClickClosure extends AroundClosure {

    public OnClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Reads the array given to the constructor, not the args passed to run.
        BjMainKeyboardView.onClickBody((BjMainKeyboardView)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
