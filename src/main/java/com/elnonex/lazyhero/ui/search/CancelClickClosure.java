/*
 * Carries the listener, the clicked view and the join point in its state, so the double-click
 * aspect can run the cancel-click body later through run.
 */
package com.elnonex.lazyhero.ui.search;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CancelClickClosure extends AroundClosure { 

public CancelClickClosure(Object[] args) { 
	super(args); 
} 

@Override
public Object run(Object[] args) {
	Object[] state = (Object[])this.state;
	CancelClickListener listener = (CancelClickListener)state[0];
	CancelClickListener.onClick_aroundBody0(listener, (View) state[1], (JoinPoint)state[2]);
	return null;
}
}
