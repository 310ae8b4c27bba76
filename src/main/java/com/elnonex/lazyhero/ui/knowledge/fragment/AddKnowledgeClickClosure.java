/*
 * Around-closure that carries the fragment, the clicked view and the join point. When the aspect
 * proceeds, run calls the fragment's add-knowledge body with them.
 */
package com.elnonex.lazyhero.ui.knowledge.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AddKnowledgeClickClosure extends AroundClosure {
    public AddKnowledgeClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        FragmentKnowledgeLibDetail.addKnowledgeAroundBody((FragmentKnowledgeLibDetail) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
