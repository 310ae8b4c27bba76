/*
 * An AspectJ around-closure for edit taps: run takes the listener, view and join point from its
 * state, in the order TipsEditClickListener.onClick stores them, and calls the listener's click
 * body.
 */
package com.elnonex.lazyhero.ui.tips.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TipsEditClickClosure extends AroundClosure {
    public TipsEditClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        TipsEditClickListener.onClick_aroundBody0((TipsEditClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
