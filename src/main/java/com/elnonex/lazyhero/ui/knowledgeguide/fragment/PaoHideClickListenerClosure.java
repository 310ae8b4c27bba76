/*
 * Carries the arguments of one PaoHideClickListener click into the double-click aspect and, when
 * run, performs the click body through doClick.
 */
package com.elnonex.lazyhero.ui.knowledgeguide.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PaoHideClickListenerClosure extends AroundClosure {
    public PaoHideClickListenerClosure(Object[] args) {
        super(args);
    }

    //onClick()
    @Override
    public Object run(Object[] args) {
        // Slot order must match the array built in onClick: listener, view, join point.
        Object[] state = this.state;
        PaoHideClickListener listener = (PaoHideClickListener)state[0];
        View view = (View)state[1];
        JoinPoint joinPoint = (JoinPoint)state[2];
        PaoHideClickListener.doClick(listener,  view,  joinPoint);
        return null;
    }
}
