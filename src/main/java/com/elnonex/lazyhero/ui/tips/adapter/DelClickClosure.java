/*
 * Carries a delete click through the around advice: run unpacks the state array built in
 * DelClickListener.onClick, in the order listener, view, join point, calls
 * DelClickListener.handleClick, and returns null because onClick returns nothing.
 */
package com.elnonex.lazyhero.ui.tips.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DelClickClosure extends AroundClosure {

    public DelClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object listener = state[0];
        DelClickListener.handleClick((DelClickListener) listener, (android.view.View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
