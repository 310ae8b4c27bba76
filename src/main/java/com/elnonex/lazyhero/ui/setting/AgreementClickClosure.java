/*
 * Holds the listener, view and join point captured by AgreementClickListener.onClick, and replays
 * them into AgreementClickListener.onClick_aroundBody0 when the double-click aspect calls run,
 * ignoring run's own arguments.
 */
package com.elnonex.lazyhero.ui.setting;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AgreementClickClosure extends AroundClosure {
    public AgreementClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AgreementClickListener.onClick_aroundBody0((AgreementClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
