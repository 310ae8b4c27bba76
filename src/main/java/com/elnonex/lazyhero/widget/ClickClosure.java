/*
 * Holds the layout, the clicked view and the join point from AlbumBottomActionLayout.onClick, in
 * that order. On run it passes them to onClickAroundBody, ignores run's own arguments and returns
 * null.
 */
package com.elnonex.lazyhero.widget;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClickClosure extends AroundClosure {
    public ClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AlbumBottomActionLayout.onClickAroundBody((AlbumBottomActionLayout) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
