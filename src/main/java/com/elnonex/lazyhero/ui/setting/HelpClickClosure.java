/*
 * Holds the listener, view and join point captured by HelpClickListener.onClick and replays them
 * into HelpClickListener.onClick_aroundBody0 when the double-click aspect calls run.
 */
package com.elnonex.lazyhero.ui.setting;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HelpClickClosure extends AroundClosure {
    public HelpClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        HelpClickListener.onClick_aroundBody0((HelpClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
