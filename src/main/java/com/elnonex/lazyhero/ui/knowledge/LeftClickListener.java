/*
 * Finishes the knowledge library activity when the back arrow is tapped. onClick does not finish
 * directly. It builds a join point from the static part created when the class is initialized,
 * packs this listener, the view and the join point into a LeftClickClosure, and passes that
 * closure to AspectDoubleClick. onClickBody runs only if that advice proceeds through the closure.
 */
package com.elnonex.lazyhero.ui.knowledge;

import android.view.View;

import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LeftClickListener implements View.OnClickListener {

    final KnowledgeLibDetailActivity activity;

    LeftClickListener(KnowledgeLibDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointStatic, this, this, v);
            AspectDoubleClick aspect = AspectDoubleClick.aspectOf();
            Object[] args = {this, v, joinPoint};
            // the click body runs through the double-click aspect
            aspect.onClickListener(new LeftClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the advice, checked ones included, leaves unchanged and
            // unwrapped, so callers see the original exception type.
            throw rethrow(throwable);
        }
    }

    // rethrows any throwable without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("KnowledgeLibDetailActivity.java", LeftClickListener.class);
        //匿名内部类这里需要传入内部类class，而不是 KnowledgeLibDetailActivity
        joinPointStatic = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elnonex.lazyhero.ui.knowledge.KnowledgeLibDetailActivity$1", "android.view.View", "v", "", "void"), 58);
    }

    static {
        initJoinPoints();
    }

    /**
     * The static block above assigns this field. Because the declaration has no initializer, it
     * does not reset the field to null afterwards.
     */
    private static JoinPoint.StaticPart joinPointStatic;

    static final void onClickBody(LeftClickListener _this, View v, JoinPoint joinPoint) {
        _this.activity.finish();
    }
}
