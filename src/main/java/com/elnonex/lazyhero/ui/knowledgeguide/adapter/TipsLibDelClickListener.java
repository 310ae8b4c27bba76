/*
 * Handles a tap on a row's delete area by passing the item id to the adapter's
 * OnTipsClickListener.onDel. onClick does not run that body itself. It builds an AspectJ join
 * point and packs itself, the view and the join point into a TipsLibDelClickClosure. It then hands
 * that closure to AspectDoubleClick's onClickListener advice, and onClick_aroundBody0 runs only if
 * that advice proceeds.
 */
package com.elnonex.lazyhero.ui.knowledgeguide.adapter;

import android.view.View;

import com.elnonex.lazyhero.ui.knowledgeguide.bean.TipsLibBean;
import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TipsLibDelClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    final TipsLibAdapter adapter;
    final TipsLibBean item;

    static {
        ajc$preClinit();
    }

    TipsLibDelClickListener(TipsLibAdapter adapter, TipsLibBean bean) {
        this.adapter = adapter;
        this.item = bean;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("TipsLibAdapter.java", TipsLibDelClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory
                .makeMethodSig("1", "onClick", "com.elnonex.lazyhero.ui.knowledgeguide.adapter.TipsLibDelClickListener", "android.view.View", "v", "", "void"), 52);
    }


    static final void onClick_aroundBody0(TipsLibDelClickListener listener, View view, JoinPoint joinPoint) {
        if (listener.adapter.mOnTipsClickListener != null) {
            listener.adapter.mOnTipsClickListener.onDel(listener.item.getId());
        }
    }


    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            AspectDoubleClick aspectDoubleClick = AspectDoubleClick.aspectOf();
            // The order matters: TipsLibDelClickClosure.run casts index 0 to the listener, index 1
            // to the view and index 2 to the join point.
            Object[] arrayOfObject = new Object[3];
            arrayOfObject[0] = this;
            arrayOfObject[1] = view;
            arrayOfObject[2] = joinPoint;
            ProceedingJoinPoint proceedingJoinPoint = new TipsLibDelClickClosure(arrayOfObject).linkClosureAndJoinPoint(69648);
            aspectDoubleClick.onClickListener(proceedingJoinPoint);
        } catch (Throwable throwable) {
            // rethrow never returns. Its RuntimeException return type only lets this be written as
            // a throw, so any throwable from the advice leaves onClick as it is, without wrapping.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
