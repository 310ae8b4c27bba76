/*
 * Clears the activity's mPhone field when its delete icon is clicked, routed through
 * AspectDoubleClick's around advice. The class initializer builds one static join-point part for
 * onClick. Each click makes a join point and packs listener, view and join point into a
 * PhoneClearListenerClosure. That closure is given to the aspect, and running it calls
 * clearPhone_aroundBody0.
 */
package com.elnonex.lazyhero.ui.login;

import android.view.View;

import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PhoneClearListener implements View.OnClickListener{
    final RegisterActivity activity;
    /**
     * Static description of onClick's execution, shared by all instances and set once when the
     * class loads.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initJoinPoints();
    }


    private static void initJoinPoints() {
        Factory factory = new Factory("RegisterActivity.java", PhoneClearListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",               factory.makeMethodSig("1", "onClick", "com.elnonex.lazyhero.ui.login.PhoneClearListener", "android.view.View", "v", "", "void"), 219);
    }

    PhoneClearListener(RegisterActivity activity) {
        this.activity = activity;
    }

    /**
     * Empties mPhone; the activity's watcher on that field then hides mPhoneDel.
     */
    final static void clearPhone_aroundBody0(com.elnonex.lazyhero.ui.login.PhoneClearListener listener, View v, JoinPoint point) {
        listener.activity.mPhone.setText("");
    }

    // The click is routed through the double-click aspect before clearing the field
    @Override
    public void onClick(View v) {
        try {
        JoinPoint jp = Factory.makeJP(clickJoinPoint, this, this, v);
        AspectDoubleClick aspect = AspectDoubleClick.aspectOf();
        // PhoneClearListenerClosure.run expects exactly this order: listener, view, join point.
        Object[] args={this, v, jp};
        aspect.onClickListener(new
        com.elnonex.lazyhero.ui.login.PhoneClearListenerClosure(args).linkClosureAndJoinPoint(69648));
    }catch(
    Throwable th)
    {
        // Checked and unchecked throwables from the aspect leave onClick unchanged.
        throw rethrow(th);
    }

}
    /**
     * T resolves to RuntimeException where it is called, so th escapes without wrapping or a
     * throws clause.
     */
    private static <T extends Throwable>
    RuntimeException rethrow(Throwable th)
    throws T
    {
        throw (T) th;
    }
}
