/*
 * Click handler for the add-tag button. onClick packs the click into a join point and an
 * AddTagClickClosure and passes them to the AspectDoubleClick advice. The advice decides whether
 * the closure runs and so reaches onClickAroundBody0, which only calls onAddTag on the adapter's
 * listener.
 */
package com.elnonex.lazyhero.ui.knowledge.adapter;

import android.view.View;

import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AddTagClickListener implements View.OnClickListener {

    static {
        // Runs before any click and fills joinPoint. The field below has no initializer; giving it
        // one would reset it to null, because static initializers run in source order.
        initJoinPoints();
    }

    private static JoinPoint.StaticPart joinPoint;

    final private AdapterTags adapter;

    AddTagClickListener(AdapterTags adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        /*This is an aspectj code!*/
        try {
            JoinPoint joinPoint = Factory.makeJP(AddTagClickListener.joinPoint, this, this, v);
            AspectDoubleClick aspectDoubleClick = AspectDoubleClick.aspectOf();
            // The order [listener, view, join point] must match what AddTagClickClosure.run
            // unpacks.
            Object[] obj = new Object[] { this, v, joinPoint };
            AddTagClickClosure shadowClosure = new AddTagClickClosure(obj);
            aspectDoubleClick.onClickListener(shadowClosure.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Throwables from the advice, checked ones included, propagate unchanged instead of
            // being wrapped.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Does nothing while no OnTagsClickListener is set on the adapter.
     */
    final static void onClickAroundBody0(AddTagClickListener onClickListener, View view, JoinPoint joinPoint) {
        if (onClickListener.adapter.mOnTagsClickListener != null) {
            onClickListener.adapter.mOnTagsClickListener.onAddTag();
        }
    }

    private static void initJoinPoints() {
        // Records one method-execution signature for onClick(View) returning void, and makeJP
        // reuses it for every click.
        Factory factory = new Factory("AdapterTags.java", AddTagClickListener.class);
        joinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "onClick",
                        "com.elnonex.lazyhero.ui.knowledge.adapter.AdapterTags$1",
                        "android.view.View", "v", "", "void"), 43);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
