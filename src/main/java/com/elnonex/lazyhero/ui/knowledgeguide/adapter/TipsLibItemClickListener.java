/*
 * Handles a tap on a row's content area by passing the whole bean to
 * OnTipsClickListener.onItemClick. A tap builds an AspectJ join point and bundles it with this
 * listener and the view into a TipsLibItemClickClosure. It passes that to AspectDoubleClick's
 * onClickListener advice, which decides whether onClick_aroundBody0 runs.
 */
package com.elnonex.lazyhero.ui.knowledgeguide.adapter;

import android.view.View;

import com.elnonex.lazyhero.ui.knowledgeguide.bean.TipsLibBean;
import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TipsLibItemClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    final TipsLibAdapter adapter;
    final TipsLibBean item;

    static {
        // Class-load step that prepares ajc$tjp_0 before any instance can be tapped.
        ajc$preClinit();
    }

    TipsLibItemClickListener(TipsLibAdapter adapter, TipsLibBean bean) {
        this.adapter = adapter;
        this.item = bean;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("TipsLibAdapter.java", TipsLibItemClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory
                .makeMethodSig("1", "onClick", "com.elnonex.lazyhero.ui.knowledgeguide.adapter.TipsLibItemClickListener", "android.view.View", "v", "", "void"), 60);
    }


    static final void onClick_aroundBody0(TipsLibItemClickListener listener, View view, JoinPoint joinPoint) {
        if (listener.adapter.mOnTipsClickListener != null) {
            // Passes the bean object held by this listener, so the callback sees that instance,
            // not a lookup by position.
            listener.adapter.mOnTipsClickListener.onItemClick(listener.item);
        }
    }


    @Override
    public void onClick(View paramView) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, paramView);
            AspectDoubleClick aspectDoubleClick = AspectDoubleClick.aspectOf();
            // Index 0 is the listener, index 1 the view and index 2 the join point, which is the
            // order TipsLibItemClickClosure.run casts them in.
            Object[] arrayOfObject = new Object[3];
            arrayOfObject[0] = this;
            arrayOfObject[1] = paramView;
            arrayOfObject[2] = joinPoint;
            ProceedingJoinPoint proceedingJoinPoint = new TipsLibItemClickClosure(arrayOfObject).linkClosureAndJoinPoint(69648);
            aspectDoubleClick.onClickListener(proceedingJoinPoint);
        } catch (Throwable throwable) {
            // rethrow never returns. Its RuntimeException return type lets the compiler accept
            // this throw, and checked throwables escape onClick unwrapped.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
