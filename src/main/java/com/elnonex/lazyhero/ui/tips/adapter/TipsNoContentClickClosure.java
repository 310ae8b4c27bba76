/*
 * An AspectJ around-closure for taps on the no-content area: run casts its state back to listener,
 * view and join point, the order TipsNoContentClickListener.onClick uses, and invokes that
 * listener's click body.
 */
package com.elnonex.lazyhero.ui.tips.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TipsNoContentClickClosure extends AroundClosure {
    public TipsNoContentClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        TipsNoContentClickListener.onClick_aroundBody0((TipsNoContentClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
