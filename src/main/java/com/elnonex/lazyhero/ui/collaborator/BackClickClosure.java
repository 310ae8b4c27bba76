/*
 * Packs a listener, the clicked view and a join point so AspectJ around advice can run the
 * back-button click body later through run.
 */
package com.elnonex.lazyhero.ui.collaborator;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BackClickClosure extends AroundClosure {
    public BackClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The slots are read in the order BackClickListener.onClick fills them: listener, view,
        // join point.
        Object[] state = this.state;
        BackClickListener.onClick_aroundBody0(
                (BackClickListener) state[0],
                (View) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
