/*
 * Closure for the double-click aspect: run unpacks the view, the clicked View and the join point
 * from state, in the order onClick stored them, and calls onClickBody.
 */
package com.elnonex.lazyhero.input;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 双击过滤切面放行后执行 BjSymbolKeyboardView 的 onClick 处理
 */
public class BjSymbolKeyboardViewOnClickClosure extends AroundClosure {
    public BjSymbolKeyboardViewOnClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BjSymbolKeyboardView.onClickBody((BjSymbolKeyboardView) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
