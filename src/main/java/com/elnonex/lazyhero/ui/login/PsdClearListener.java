/*
 * Clears the activity's mPsd field when its delete icon is clicked, by way of AspectDoubleClick's
 * around advice. A static join-point part for onClick is built once when the class loads. Each
 * click turns it into a join point and bundles listener, view and join point into a
 * PsdClearListenerClosure. The aspect receives that closure, and running it calls
 * clearPsd_aroundBody0.
 */
package com.elnonex.lazyhero.ui.login;

import android.view.View;

import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PsdClearListener implements View.OnClickListener{
    final RegisterActivity activity;
    /**
     * Static part for onClick's execution, shared by all instances and filled in by
     * initJoinPoints.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initJoinPoints();
    }


    private static void initJoinPoints() {
        Factory factory = new Factory("RegisterActivity.java", PsdClearListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",               factory.makeMethodSig("1", "onClick", "com.elnonex.lazyhero.ui.login.PsdClearListener", "android.view.View", "v", "", "void"), 226);
    }

    PsdClearListener(RegisterActivity activity) {
        this.activity = activity;
    }

    /**
     * Empties mPsd, so the activity's password watcher hides mPsdDel.
     */
    final static void clearPsd_aroundBody0(PsdClearListener listener, View v, JoinPoint point) {
        listener.activity.mPsd.setText("");
    }

    // The click is routed through the double-click aspect before clearing the field
    @Override
    public void onClick(View v) {
        try {
        JoinPoint jp = Factory.makeJP(clickJoinPoint, this, this, v);
        AspectDoubleClick aspect = AspectDoubleClick.aspectOf();
        // Order must match PsdClearListenerClosure.run: listener, view, join point.
        Object[] args={this, v, jp};
        aspect.onClickListener(new PsdClearListenerClosure(args).linkClosureAndJoinPoint(69648));
    }catch(
    Throwable th)
    {
        // Throwables from the aspect pass out of onClick as they are.
        throw rethrow(th);
    }

}
    /**
     * T becomes RuntimeException at the call site, letting th escape unwrapped without a throws
     * clause.
     */
    private static <T extends Throwable>
    RuntimeException rethrow(Throwable th)
    throws T
    {
        throw (T) th;
    }
}
