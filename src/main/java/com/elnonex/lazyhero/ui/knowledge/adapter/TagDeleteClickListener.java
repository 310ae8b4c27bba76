/*
 * Click handler for a tag's delete icon. onClick routes the click through a join point, a
 * TagDeleteClickClosure and the AspectDoubleClick advice. If the advice proceeds,
 * onClickAroundBody0 passes the captured bean's id to the adapter's OnTagsClickListener.
 */
package com.elnonex.lazyhero.ui.knowledge.adapter;

import android.view.View;

import com.elnonex.lazyhero.ui.knowledge.bean.TagBean;
import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TagDeleteClickListener implements View.OnClickListener {
    static {
        // Fills joinPoint before any click. An initializer on the field below would run afterwards
        // and reset it to null.
        initJoinPoints();
    }

    private static JoinPoint.StaticPart joinPoint;

    final private AdapterTags adapter;
    /**
     * Captured when the view is built; its id is read only when the icon is tapped.
     */
    final private TagBean bean;

    TagDeleteClickListener(AdapterTags adapter, TagBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        /*This is an aspectj code!*/
        try {
            JoinPoint joinPoint = Factory.makeJP(TagDeleteClickListener.joinPoint, this, this, v);
            AspectDoubleClick aspectDoubleClick = AspectDoubleClick.aspectOf();
            Object[] obj = new Object[] { this, v, joinPoint };
            TagDeleteClickClosure shadowClosure = new TagDeleteClickClosure(obj);
            // The state array order must match TagDeleteClickClosure.run.
            aspectDoubleClick.onClickListener(shadowClosure.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    final static void onClickAroundBody0(TagDeleteClickListener onClickListener, View view, JoinPoint joinPoint) {
        if (onClickListener.adapter.mOnTagsClickListener != null) {
            // Only the id is passed on, not the bean. The callback is skipped while no listener is
            // set.
            onClickListener.adapter.mOnTagsClickListener.onTagDelete(onClickListener.bean.getId());
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("AdapterTags.java", TagDeleteClickListener.class);
        joinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "onClick",
                        "com.elnonex.lazyhero.ui.knowledge.adapter.AdapterTags$2",
                        "android.view.View", "v", "", "void"), 70);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
