/*
 * An AspectJ around-closure for delete taps: run reads its state as listener, view and join point,
 * matching the packing order in TipsDelClickListener.onClick, and calls that listener's click
 * body.
 */
package com.elnonex.lazyhero.ui.tips.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TipsDelClickClosure extends AroundClosure {
    public TipsDelClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        TipsDelClickListener.onClick_aroundBody0((TipsDelClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
