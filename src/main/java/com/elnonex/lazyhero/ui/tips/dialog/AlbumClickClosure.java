/*
 * Carries an album click through the around advice: run casts the state array, in the order
 * listener, view, join point, calls AlbumClickListener.handleClick, and returns null since onClick
 * returns nothing.
 */
package com.elnonex.lazyhero.ui.tips.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AlbumClickClosure extends AroundClosure {

    public AlbumClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object listener = state[0];
        AlbumClickListener.handleClick((AlbumClickListener) listener, (android.view.View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
