/*
 * Closure handed to the AspectDoubleClick aspect by BjNumberKeyboardView.onClick. When run, it
 * ignores its arguments, unpacks the view, the clicked child and the join point from its state in
 * the order onClick stored them, and calls handleClick.
 */
package com.elnonex.lazyhero.input;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BjNumberKeyboardViewOnClickClosure extends AroundClosure {

    public BjNumberKeyboardViewOnClickClosure(Object[] state) {
        super(state);

    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;

        BjNumberKeyboardView keyboardView = (BjNumberKeyboardView) state[0];
        View v = (View) state[1];
        JoinPoint joinPoint = (JoinPoint) state[2];
        BjNumberKeyboardView.handleClick(keyboardView, v, joinPoint);
        return null;
    }
}
