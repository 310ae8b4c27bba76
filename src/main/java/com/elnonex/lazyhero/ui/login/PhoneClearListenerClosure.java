/*
 * Carries a PhoneClearListener click into the aspect: run casts the state array back to listener,
 * view and join point and clears the phone field.
 */
package com.elnonex.lazyhero.ui.login;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PhoneClearListenerClosure extends AroundClosure {


    //构造函数
    public PhoneClearListenerClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        PhoneClearListener.clearPhone_aroundBody0((PhoneClearListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
