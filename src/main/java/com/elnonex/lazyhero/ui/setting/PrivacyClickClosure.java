/*
 * Holds the listener, view and join point captured by PrivacyClickListener.onClick, and replays
 * them into PrivacyClickListener.onClick_aroundBody0 when the double-click aspect calls run.
 */
package com.elnonex.lazyhero.ui.setting;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PrivacyClickClosure extends AroundClosure{
    public  PrivacyClickClosure(Object[] args) {
        super(args);
    }
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PrivacyClickListener.onClick_aroundBody0((PrivacyClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
