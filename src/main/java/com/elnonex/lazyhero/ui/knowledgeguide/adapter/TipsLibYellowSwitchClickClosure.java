/*
 * AspectJ around-closure for the yellow switch: run ignores the args passed to it and invokes the
 * listener's body with the listener, view and join point held in state.
 */
package com.elnonex.lazyhero.ui.knowledgeguide.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TipsLibYellowSwitchClickClosure extends AroundClosure {
    public TipsLibYellowSwitchClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        TipsLibYellowSwitchClickListener.onClick_aroundBody0((TipsLibYellowSwitchClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
