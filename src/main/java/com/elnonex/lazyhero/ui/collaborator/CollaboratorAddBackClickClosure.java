/*
 * Wraps the back-arrow click body as an around-closure, so AspectDoubleClick runs it only through
 * run.
 */
package com.elnonex.lazyhero.ui.collaborator;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CollaboratorAddBackClickClosure extends AroundClosure {
    public CollaboratorAddBackClickClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // Unpacks the listener, view and join point in the order the back listener packed them.
        CollaboratorAddBackClickListener.onClick_aroundBody0((CollaboratorAddBackClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
