/*
 * AspectJ around-closure for the row content tap: when proceeded, run calls the item listener's
 * body using the three state slots set at construction.
 */
package com.elnonex.lazyhero.ui.knowledgeguide.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TipsLibItemClickClosure extends AroundClosure {
    public TipsLibItemClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        TipsLibItemClickListener.onClick_aroundBody0((TipsLibItemClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
