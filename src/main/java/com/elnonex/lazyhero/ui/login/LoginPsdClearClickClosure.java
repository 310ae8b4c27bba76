/*
 * Lets the double-click aspect replay a stored password-clear click by forwarding its state to
 * LoginPsdClearClickListener.onClick_aroundBody0.
 */
package com.elnonex.lazyhero.ui.login;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// 防重复点击切面放行后执行原点击逻辑
public class LoginPsdClearClickClosure extends AroundClosure {
    public LoginPsdClearClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The casts rely on the state order {listener, view, join point}, which
        // LoginPsdClearClickListener.onClick sets up.
        LoginPsdClearClickListener.onClick_aroundBody0((LoginPsdClearClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
