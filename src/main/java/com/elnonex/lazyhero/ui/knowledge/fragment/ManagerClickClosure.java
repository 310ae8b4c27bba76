/*
 * Around-closure that holds the fragment, the clicked view and the join point. run invokes the
 * fragment's member-click body when the aspect proceeds with the click.
 */
package com.elnonex.lazyhero.ui.knowledge.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ManagerClickClosure extends AroundClosure {
    public ManagerClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        FragmentKnowledgeLibDetail.managerAroundBody((FragmentKnowledgeLibDetail) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
