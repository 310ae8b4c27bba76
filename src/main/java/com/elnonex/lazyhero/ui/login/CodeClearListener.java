/*
 * Clears the activity's mCode field when its delete icon is clicked, going through
 * AspectDoubleClick's around advice. The class initializer prepares one static join-point part for
 * onClick. Each click builds a join point from it and packs listener, view and join point into a
 * CodeClearListenerClosure. That closure is handed to the aspect, and running it calls
 * clearCode_aroundBody0.
 */
package com.elnonex.lazyhero.ui.login;

import android.view.View;

import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CodeClearListener implements View.OnClickListener{
    final RegisterActivity activity;
    /**
     * Describes the execution of onClick; shared by every instance and set once, when the class
     * loads.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initJoinPoints();
    }


    private static void initJoinPoints() {
        Factory factory = new Factory("RegisterActivity.java", CodeClearListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",               factory.makeMethodSig("1", "onClick", "com.elnonex.lazyhero.ui.login.CodeClearListener", "android.view.View", "v", "", "void"), 233);
    }

    CodeClearListener(RegisterActivity activity) {
        this.activity = activity;
    }

    /**
     * Empties mCode, which also makes the activity's text watcher hide mCodeDel.
     */
    final static void clearCode_aroundBody0(CodeClearListener listener, View v, JoinPoint point) {
        listener.activity.mCode.setText("");
    }

    // The click is routed through the double-click aspect before clearing the field
    @Override
    public void onClick(View v) {
        try {
        JoinPoint jp = Factory.makeJP(clickJoinPoint, this, this, v);
        AspectDoubleClick aspect = AspectDoubleClick.aspectOf();
        // The order here is the order CodeClearListenerClosure.run reads back: listener, view,
        // join point.
        Object[] args={this, v, jp};
        aspect.onClickListener(new CodeClearListenerClosure(args).linkClosureAndJoinPoint(69648));
    }catch(
    Throwable th)
    {
        // Whatever the aspect throws, checked or not, leaves onClick unchanged and unwrapped.
        throw rethrow(th);
    }

}
    /**
     * T is inferred as RuntimeException at the call site, so th is thrown as-is with no throws
     * clause needed. The return type only lets callers write throw rethrow(th).
     */
    private static <T extends Throwable>
    RuntimeException rethrow(Throwable th)
    throws T
    {
        throw (T) th;
    }
}
