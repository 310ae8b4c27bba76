/*
 * Handles a click on a row's content area. onClick hands an ItemClickClosure to the
 * AspectDoubleClick aspect, and when the aspect proceeds, handleClick passes the bound bean and
 * the holder's adapter position to the adapter's listener, if one is set. The static pointcut is
 * created when the class initializes and is reused by every onClick to build the join point.
 */
package com.elnonex.lazyhero.ui.tips.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.elnonex.lazyhero.ui.tips.bean.TipsLibItemBean;
import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * item点击事件
 */
class ItemClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        try {
            AspectDoubleClick aspectDoubleClick = AspectDoubleClick.aspectOf();
            // The state array order, listener, view, join point, must match the casts in
            // ItemClickClosure.run.
            aspectDoubleClick.onClickListener(new ItemClickClosure(new Object[]{this, v, Factory.makeJP(pointcut, this, this, v)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // T is inferred as RuntimeException here, so no throws clause is needed, and checked
            // throwables pass through unchanged.
            throw sneakyThrow(throwable);
        }
    }

    static final void handleClick(ItemClickListener clickListener, View v, JoinPoint joinPoint) {
        if (clickListener.outer.mOnTipsLibClickListener != null) {
            // The position is read from the holder at click time rather than stored at bind time,
            // so it reflects inserts or removals since the row was bound; RecyclerView can report
            // NO_POSITION if a layout is pending.
            clickListener.outer.mOnTipsLibClickListener.onItemClick(clickListener.bean, clickListener.holder.getAdapterPosition());
        }
    }

    // Rethrows whatever the aspect throws without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    final AdapterTipsLibItem outer;
    private final TipsLibItemBean bean;
    private final BaseViewHolder holder;

    ItemClickListener(AdapterTipsLibItem outer, TipsLibItemBean bean, BaseViewHolder helper) {
        this.outer = outer;
        this.bean = bean;
        this.holder = helper;
    }

    static {
        initPointcuts();
    }

    private static void initPointcuts() {
        Factory factory = new Factory("AdapterTipsLibItem.java", ItemClickListener.class);
        pointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elnonex.lazyhero.ui.tips.adapter.AdapterTipsLibItem$2", "android.view.View", "v", "", "void"), 61);
    }

    /**
     * Declared after the static block without an initializer; giving it one would reset the value
     * initPointcuts assigned.
     */
    private static JoinPoint.StaticPart pointcut;
}
