/*
 * Carries the activity, clicked view and join point from KnowledgeDetailActivity.onClick into the
 * aspect; when the aspect proceeds, run passes them to handleClick.
 */
package com.elnonex.lazyhero.ui.knowledge;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnClickClosure extends AroundClosure {
    public OnClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Reads the state captured at construction rather than run's arguments; the element order
        // must match the array built in onClick.
        Object[] state = this.state;
        KnowledgeDetailActivity.handleClick((KnowledgeDetailActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
