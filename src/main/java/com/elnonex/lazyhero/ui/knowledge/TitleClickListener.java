/*
 * Handles a tap on the title of the knowledge library activity by passing the library name from
 * the launching bean to the fragment's changeLibName. onClick builds a join point from the static
 * part created when the class is initialized, packs this listener, the view and the join point
 * into a TitleClickClosure, and passes that closure to AspectDoubleClick. The body runs only if
 * that advice proceeds.
 */
package com.elnonex.lazyhero.ui.knowledge;

import android.view.View;

import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TitleClickListener implements View.OnClickListener {

    final KnowledgeLibDetailActivity activity;

    TitleClickListener(KnowledgeLibDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointStatic, this, this, v);
            AspectDoubleClick aspect = AspectDoubleClick.aspectOf();
            Object[] args = {this, v, joinPoint};
            // the click body runs through the double-click aspect
            aspect.onClickListener(new TitleClickClosure(args).linkClosureAndJoinPoint(69648));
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
        Factory factory = new Factory("KnowledgeLibDetailActivity.java", TitleClickListener.class);
        joinPointStatic = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elnonex.lazyhero.ui.knowledge.KnowledgeLibDetailActivity$3", "android.view.View", "v", "", "void"), 70);
    }

    static {
        initJoinPoints();
    }

    /**
     * The static block above assigns this field. Because the declaration has no initializer, it
     * does not reset the field to null afterwards.
     */
    private static JoinPoint.StaticPart joinPointStatic;

    static final void onClickBody(TitleClickListener _this, View v, JoinPoint joinPoint) {
        // This relies on initViews having set both fragmentKnowledgeLibDetail and bean. It uses
        // the bean's name, not the text the title bar shows at the moment.
        _this.activity.fragmentKnowledgeLibDetail.changeLibName(_this.activity.bean.getName());
    }
}
