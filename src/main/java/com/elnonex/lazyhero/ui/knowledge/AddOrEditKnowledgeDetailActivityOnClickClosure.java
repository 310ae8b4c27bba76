/*
 * AspectJ around-closure that unpacks the activity, view and join point stored in its state and
 * runs the activity's click handler body, returning null.
 */
package com.elnonex.lazyhero.ui.knowledge;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AddOrEditKnowledgeDetailActivityOnClickClosure extends AroundClosure {
	public AddOrEditKnowledgeDetailActivityOnClickClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		AddOrEditKnowledgeDetailActivity.onClick_aroundBody0(
				(AddOrEditKnowledgeDetailActivity) state[0], (View) state[1],
				(JoinPoint) state[2]);
		return null;
	}
}
