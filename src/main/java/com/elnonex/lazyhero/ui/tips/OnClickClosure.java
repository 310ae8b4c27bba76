/*
 * Carries a click's activity, view and join point so that the double-click aspect's around advice
 * can run TipsDetailActivity.onClickBody later.
 */
package com.elnonex.lazyhero.ui.tips;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnClickClosure extends AroundClosure {
    public OnClickClosure(Object[] args) {
        super(args);
    }
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Ignores the args passed to run and reads the array given to the constructor, which must
        // hold the activity, view and join point in that order.
        TipsDetailActivity.onClickBody((TipsDetailActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
