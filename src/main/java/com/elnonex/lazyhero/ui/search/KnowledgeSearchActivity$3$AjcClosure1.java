package com.elnonex.lazyhero.ui.search;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Replays the click body when the aspect proceeds. state holds the listener, view and join point
 * at 0, 1 and 2.
 */
public class KnowledgeSearchActivity$3$AjcClosure1 extends AroundClosure { 

public KnowledgeSearchActivity$3$AjcClosure1(Object[] args) { 
	super(args); 
} 

@Override
public Object run(Object[] args) {
	Object[] state = (Object[])this.state;
	KnowledgeSearchActivity$3 listener = (KnowledgeSearchActivity$3)state[0];
	KnowledgeSearchActivity$3.onClick_aroundBody0(listener, (View) state[1], (JoinPoint)state[2]);
	return null;
}
}
