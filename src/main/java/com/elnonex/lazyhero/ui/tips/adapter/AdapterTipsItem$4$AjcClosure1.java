package com.elnonex.lazyhero.ui.tips.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Lets the double-click aspect run the empty-state click body. The state array must hold the
 * listener, view and join point in that order.
 */
public class AdapterTipsItem$4$AjcClosure1 extends AroundClosure {
    public AdapterTipsItem$4$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AdapterTipsItem$4.onClick_aroundBody0((AdapterTipsItem$4)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
