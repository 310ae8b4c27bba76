/*
 * Handles taps on the back layout of KnowledgeGuideActivity through the AspectDoubleClick around
 * advice. onClick wraps itself, the tapped view and a join point built from the class's static
 * part in a BackClickClosure. It then hands that closure to the aspect. When the aspect lets the
 * click through, the closure calls onClickAround, which finishes the activity.
 */
package com.elnonex.lazyhero.ui.knowledgeguide;

import android.view.View;

import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BackClickListener implements View.OnClickListener {
    final KnowledgeGuideActivity activity;

    BackClickListener(KnowledgeGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The click body runs through the double-click aspect via an around closure.
        try {
            JoinPoint point = Factory.makeJP(joinPoint, this, this, v);
            AspectDoubleClick aspect = AspectDoubleClick.aspectOf();
            // Slot order is fixed: BackClickClosure.run casts index 0 to this listener, 1 to the
            // view and 2 to the join point.
            Object[] args = {this, v, point};
            aspect.onClickListener(new BackClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onClickAround(BackClickListener wrapper, View v, JoinPoint joinPoint) {
        wrapper.activity.finish();
    }

    /**
     * Rethrows the caught Throwable unchanged, checked or not, since the generic cast is unchecked
     * and erased.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static JoinPoint.StaticPart joinPoint;

    static {
        // makeJP in onClick reads joinPoint, so the static part must exist before any click; class
        // initialization sets it up first.
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory("KnowledgeGuideActivity.java", BackClickListener.class);
        joinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.elnonex.lazyhero.ui.knowledgeguide.BackClickListener", "android.view.View", "v", "", "void"), 253);
    }

}
