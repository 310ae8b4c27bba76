/*
 * Handles taps on the video tab of KnowledgeGuideActivity through the AspectDoubleClick around
 * advice. onClick builds a join point from the static part created when the class loads. It then
 * packs itself, the view and the join point into a VideoItemClickClosure and gives the closure to
 * the aspect. When the aspect lets the click through, the closure calls onClickAround.
 */
package com.elnonex.lazyhero.ui.knowledgeguide;

import android.view.View;

import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class VideoItemClickListener implements View.OnClickListener {
    final KnowledgeGuideActivity activity;

    VideoItemClickListener(KnowledgeGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The click body runs through the double-click aspect via an around closure.
        try {
            JoinPoint point = Factory.makeJP(joinPoint, this, this, v);
            AspectDoubleClick aspect = AspectDoubleClick.aspectOf();
            // The slot order has to match the indices VideoItemClickClosure.run casts.
            Object[] args = {this, v, point};
            aspect.onClickListener(new VideoItemClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onClickAround(VideoItemClickListener wrapper, View v, JoinPoint joinPoint) {
    }

    /**
     * Rethrows any Throwable without wrapping, relying on the unchecked generic cast.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static JoinPoint.StaticPart joinPoint;

    static {
        // joinPoint is read by makeJP on every click, so it is built once here before onClick can
        // run.
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory("KnowledgeGuideActivity.java", VideoItemClickListener.class);
        joinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.elnonex.lazyhero.ui.knowledgeguide.VideoItemClickListener", "android.view.View", "v", "", "void"), 242);
    }

}
