/*
 * Handles taps on the placeholder area shown when a tip has no content. As with the other row
 * listeners, onClick builds a join point and closure and lets the double-click aspect decide
 * whether the body runs. The body sends the bean to the adapter's onEdit callback, the same
 * callback the edit button uses, but records no tracking event. A null callback makes the tap a
 * no-op.
 */
package com.elnonex.lazyhero.ui.tips.adapter;

import android.view.View;

import com.elnonex.lazyhero.ui.tips.bean.TipsDetailBean;
import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TipsNoContentClickListener implements View.OnClickListener {
    /**
     * Created once in the static initializer and reused for each join point made in onClick.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final AdapterTipsItem adapter;
    final TipsDetailBean bean;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("AdapterTipsItem.java", TipsNoContentClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elnonex.lazyhero.ui.tips.adapter.TipsNoContentClickListener",
                        "android.view.View", "v", "", "void"), 120);
    }

    TipsNoContentClickListener(final AdapterTipsItem adapterTipsItem, final TipsDetailBean bean) {
        this.adapter = adapterTipsItem;
        this.bean = bean;
    }

    // Click body, run by the double-click aspect through the closure.
    static final void onClick_aroundBody0(TipsNoContentClickListener listener, View v, JoinPoint joinPoint) {
        if (listener.adapter.mOnTipsClickListener != null) {
            // The callback is looked up at tap time, so a callback registered after the row was
            // bound still applies.
            listener.adapter.mOnTipsClickListener.onEdit(listener.bean);
        }
    }

    @Override
    public void onClick(final View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            // The listener, view and join point must stay in this order for
            // TipsNoContentClickClosure.run to cast them correctly.
            AspectDoubleClick.aspectOf().onClickListener(new TipsNoContentClickClosure(new Object[] { this, v, joinPoint }).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
