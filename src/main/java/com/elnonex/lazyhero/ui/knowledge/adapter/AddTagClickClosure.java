/*
 * Carries one add-tag click into the double-click advice, and when run hands it back to
 * AddTagClickListener's click body.
 */
package com.elnonex.lazyhero.ui.knowledge.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AddTagClickClosure extends AroundClosure {
    public AddTagClickClosure(Object[] args) {
        super(args);
    }

    /**
     * Ignores args and unpacks state in the order onClick built it (listener, view, join point);
     * returns null.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AddTagClickListener.onClickAroundBody0((AddTagClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
