/*
 * Handles a click on a row's delete area by wrapping the work in a DelClickClosure and handing it
 * to the AspectDoubleClick aspect, so handleClick runs only when the aspect proceeds with that
 * closure. handleClick forwards the bound item's id to the adapter's listener if one is set. The
 * static pointcut is built when the class initializes and is used by every onClick to create the
 * join point.
 */
package com.elnonex.lazyhero.ui.tips.adapter;

import android.view.View;

import com.elnonex.lazyhero.ui.tips.bean.TipsLibItemBean;
import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * item删除按钮点击事件
 */
class DelClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        try {
            AspectDoubleClick aspectDoubleClick = AspectDoubleClick.aspectOf();
            // makeJP gets this as both the executing and the target object and v as the only
            // argument; the state array order has to match the casts in DelClickClosure.run.
            aspectDoubleClick.onClickListener(new DelClickClosure(new Object[]{this, v, Factory.makeJP(pointcut, this, this, v)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // T is inferred as RuntimeException at this call, so onClick needs no throws clause;
            // the cast is erased at runtime, so checked throwables propagate as they are.
            throw sneakyThrow(throwable);
        }
    }

    static final void handleClick(DelClickListener clickListener, View v, JoinPoint joinPoint) {
        if (clickListener.outer.mOnTipsLibClickListener != null) {
            clickListener.outer.mOnTipsLibClickListener.onDel(clickListener.bean.getId());
        }
    }

    // Rethrows whatever the aspect throws without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    final AdapterTipsLibItem outer;
    private final TipsLibItemBean bean;

    DelClickListener(AdapterTipsLibItem outer, TipsLibItemBean bean) {
        this.outer = outer;
        this.bean = bean;
    }

    static {
        initPointcuts();
    }

    private static void initPointcuts() {
        Factory factory = new Factory("AdapterTipsLibItem.java", DelClickListener.class);
        pointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elnonex.lazyhero.ui.tips.adapter.AdapterTipsLibItem$1", "android.view.View", "v", "", "void"), 53);
    }

    /**
     * Declared after the static block and without an initializer; adding one would run after
     * initPointcuts and overwrite the value it set.
     */
    private static JoinPoint.StaticPart pointcut;
}
