/*
 * Carries a CodeClearListener click into the aspect: run unpacks the state array (listener, view,
 * join point) and performs the clear.
 */
package com.elnonex.lazyhero.ui.login;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CodeClearListenerClosure extends AroundClosure {


    //构造函数
    public CodeClearListenerClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        CodeClearListener.clearCode_aroundBody0((CodeClearListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
