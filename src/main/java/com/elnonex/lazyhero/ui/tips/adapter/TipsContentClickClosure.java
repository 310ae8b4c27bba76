/*
 * An AspectJ around-closure for content-area taps: run unpacks its state as listener, view and
 * join point, in the order TipsContentClickListener.onClick packs them, and calls that listener's
 * click body.
 */
package com.elnonex.lazyhero.ui.tips.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TipsContentClickClosure extends AroundClosure {
    public TipsContentClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        TipsContentClickListener.onClick_aroundBody0((TipsContentClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
