/*
 * Click handler for a whole tag chip. onClick routes the click through a join point, a
 * TagSelectClickClosure and the AspectDoubleClick advice. If the advice proceeds,
 * onClickAroundBody0 reports the captured bean to the adapter's OnTagsClickListener, but only for
 * a bean that is not already checked.
 */
package com.elnonex.lazyhero.ui.knowledge.adapter;

import android.view.View;

import com.elnonex.lazyhero.ui.knowledge.bean.TagBean;
import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TagSelectClickListener implements View.OnClickListener {
    static {
        // Fills joinPoint before any click. An initializer on the field below would run afterwards
        // and overwrite it with null.
        initJoinPoints();
    }

    private static JoinPoint.StaticPart joinPoint;

    final private AdapterTags adapter;
    final private TagBean bean;

    TagSelectClickListener(AdapterTags adapter, TagBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        /*This is an aspectj code!*/
        try {
            JoinPoint joinPoint = Factory.makeJP(TagSelectClickListener.joinPoint, this, this, v);
            AspectDoubleClick aspectDoubleClick = AspectDoubleClick.aspectOf();
            Object[] obj = new Object[] { this, v, joinPoint };
            TagSelectClickClosure shadowClosure = new TagSelectClickClosure(obj);
            // The state array order must match TagSelectClickClosure.run; the body runs only if
            // the advice proceeds.
            aspectDoubleClick.onClickListener(shadowClosure.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    final static void onClickAroundBody0(TagSelectClickListener onClickListener, View view, JoinPoint joinPoint) {
        if (onClickListener.adapter.mOnTagsClickListener != null) {
            // isChecked is read at tap time from the captured bean. Tapping an already checked tag
            // reports nothing, which matches the greyed-out look AdapterTags gives checked tags.
            if (!onClickListener.bean.isChecked()) {
                onClickListener.adapter.mOnTagsClickListener.onTagSelect(onClickListener.bean);
            }
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("AdapterTags.java", TagSelectClickListener.class);
        joinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "onClick",
                        "com.elnonex.lazyhero.ui.knowledge.adapter.AdapterTags$3",
                        "android.view.View", "v", "", "void"), 78);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The erased cast throws the original throwable unchanged. The RuntimeException return
        // type exists only so that onClick can write throw.
        throw (T) throwable;
    }
}
