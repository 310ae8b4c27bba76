/*
 * Handles taps on a tip's content area. onClick builds an AspectJ join point, wraps it with itself
 * and the view in a closure, and passes that to the double-click aspect, which decides whether the
 * click body runs. The body forwards the bound bean to the adapter's onItemClick callback when one
 * is set. The static part the join point needs is created once in the static initializer, before
 * any click can happen.
 */
package com.elnonex.lazyhero.ui.tips.adapter;

import android.view.View;

import com.elnonex.lazyhero.ui.tips.bean.TipsDetailBean;
import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TipsContentClickListener implements View.OnClickListener {
    /**
     * Describes the execution of onClick; the static initializer assigns it before any instance
     * exists.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final AdapterTipsItem adapter;
    final TipsDetailBean bean;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("AdapterTipsItem.java", TipsContentClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elnonex.lazyhero.ui.tips.adapter.TipsContentClickListener",
                        "android.view.View", "v", "", "void"), 112);
    }

    TipsContentClickListener(final AdapterTipsItem adapterTipsItem, final TipsDetailBean bean) {
        this.adapter = adapterTipsItem;
        this.bean = bean;
    }

    // Click body, run by the double-click aspect through the closure.
    static final void onClick_aroundBody0(TipsContentClickListener listener, View v, JoinPoint joinPoint) {
        // The callback is read at tap time; when it is null the tap is dropped without error.
        if (listener.adapter.mOnTipsClickListener != null) {
            listener.adapter.mOnTipsClickListener.onItemClick(listener.bean);
        }
    }

    @Override
    public void onClick(final View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            // The array order of listener, view and join point must match the casts in
            // TipsContentClickClosure.run.
            AspectDoubleClick.aspectOf().onClickListener(new TipsContentClickClosure(new Object[] { this, v, joinPoint }).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
