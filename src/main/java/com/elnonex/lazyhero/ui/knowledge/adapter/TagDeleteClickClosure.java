/*
 * Carries one tag-delete click into the double-click advice, and when run hands it back to
 * TagDeleteClickListener's click body.
 */
package com.elnonex.lazyhero.ui.knowledge.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TagDeleteClickClosure extends AroundClosure {
    public TagDeleteClickClosure(Object[] args) {
        super(args);
    }

    /**
     * Ignores args and unpacks state as listener, view and join point, the order onClick builds;
     * returns null.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        TagDeleteClickListener.onClickAroundBody0((TagDeleteClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
