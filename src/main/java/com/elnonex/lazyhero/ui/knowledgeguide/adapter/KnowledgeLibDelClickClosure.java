/*
 * Carries the deferred body of a delete tap on a knowledge row so the double-click aspect can
 * decide whether it runs.
 */
package com.elnonex.lazyhero.ui.knowledgeguide.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class KnowledgeLibDelClickClosure extends AroundClosure {
    public KnowledgeLibDelClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The args passed to run are ignored; slots 0, 1 and 2 must match the array order built in
        // onClick.
        Object[] state = this.state;
        KnowledgeLibDelClickListener.onClickBody((KnowledgeLibDelClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
