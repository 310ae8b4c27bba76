/*
 * Hides the teacher bubble of MineKnowFragment on click, but only through the AspectDoubleClick
 * aspect, which decides whether the click body runs. A static join-point description is built once
 * when the class loads. Each onClick packs the listener, the view and a fresh join point into a
 * PaoHideClickListenerClosure and passes it to the aspect. If the aspect proceeds, the closure
 * calls doClick, which sets the bubble layout to GONE.
 */
package com.elnonex.lazyhero.ui.knowledgeguide.fragment;

import android.view.View;

import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PaoHideClickListener implements View.OnClickListener {


    /**
     * AspectJ
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    static {
        initJoinPoints();
    }
    private static void initJoinPoints(){
        Factory factory = new Factory("MineKnowFragment.java", PaoHideClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elnonex.lazyhero.ui.knowledgeguide.fragment.MineKnowFragment$1", "android.view.View", "v", "", "void"), 134);
    }

    final MineKnowFragment fragment;

    PaoHideClickListener(MineKnowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            AspectDoubleClick aspectDoubleClick = AspectDoubleClick.aspectOf();
            Object[] argsArray = new Object[]{this, v, joinPoint};
            // the double-click guard aspect decides whether the click body runs
            aspectDoubleClick.onClickListener(new PaoHideClickListenerClosure(argsArray).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Reads mLayoutPao through the stored fragment, so the fragment's views must still be bound
     * when the click arrives.
     */
    static final void doClick(PaoHideClickListener paoHideClickListener, View v, JoinPoint joinPoint) {
        paoHideClickListener.fragment.mLayoutPao.setVisibility(View.GONE);
    }

    /**
     * Lets any Throwable leave onClick unchecked, because T is inferred as an unchecked type at
     * the call site.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
