/*
 * Handles taps on a tip's edit button. onClick creates a join point for this execution and hands a
 * closure over itself, the view and that join point to the double-click aspect, which decides
 * whether the body runs. The body passes the whole bean to the adapter's onEdit callback and then
 * records an edit page view through TrackBizUtil using the adapter's context. Nothing happens when
 * no callback is set.
 */
package com.elnonex.lazyhero.ui.tips.adapter;

import android.view.View;

import com.elnonex.lazyhero.ui.tips.bean.TipsDetailBean;
import com.elnonex.lazyhero.utils.track.TrackBizUtil;
import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TipsEditClickListener implements View.OnClickListener {
    /**
     * Static description of onClick's execution, assigned once when the class initializes.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final AdapterTipsItem adapter;
    final TipsDetailBean bean;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("AdapterTipsItem.java", TipsEditClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elnonex.lazyhero.ui.tips.adapter.TipsEditClickListener",
                        "android.view.View", "v", "", "void"), 92);
    }

    TipsEditClickListener(final AdapterTipsItem adapterTipsItem, final TipsDetailBean bean) {
        this.adapter = adapterTipsItem;
        this.bean = bean;
    }

    // Click body, run by the double-click aspect through the closure.
    static final void onClick_aroundBody0(TipsEditClickListener listener, View v, JoinPoint joinPoint) {
        if (listener.adapter.mOnTipsClickListener != null) {
            // Tracking runs after the callback returns, and only when a callback exists.
            listener.adapter.mOnTipsClickListener.onEdit(listener.bean);
            TrackBizUtil.tracktodoeditPV(listener.adapter.getAdapterContext());
        }
    }

    @Override
    public void onClick(final View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            // The state order of listener, view and join point has to stay aligned with the casts
            // in TipsEditClickClosure.run.
            AspectDoubleClick.aspectOf().onClickListener(new TipsEditClickClosure(new Object[] { this, v, joinPoint }).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
