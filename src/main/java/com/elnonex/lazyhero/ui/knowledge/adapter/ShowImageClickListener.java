/*
 * Click handler for one picture cell. onClick packs the click into a join point and a
 * ShowImageClickClosure and passes them to the AspectDoubleClick advice, which decides whether
 * onClickAroundBody0 runs. The body reports the row's current adapter position to the adapter's
 * OnImageSelectListener, if one is set.
 */
package com.elnonex.lazyhero.ui.knowledge.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ShowImageClickListener implements View.OnClickListener {
    static {
        // Fills joinPoint before any click. The field below must stay without an initializer, or
        // static initialization order would overwrite it with null.
        initJoinPoints();
    }

    private static JoinPoint.StaticPart joinPoint;

    final private AdapterShowImage adapter;
    /**
     * The holder is kept instead of a position so that the position is looked up when tapped.
     */
    final private BaseViewHolder helper;

    ShowImageClickListener(AdapterShowImage adapter, BaseViewHolder helper) {
        this.adapter = adapter;
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        /*This is an aspectj code!*/
        try {
            JoinPoint joinPoint = Factory.makeJP(ShowImageClickListener.joinPoint, this, this, v);
            AspectDoubleClick aspectDoubleClick = AspectDoubleClick.aspectOf();
            Object[] obj = new Object[] { this, v, joinPoint };
            ShowImageClickClosure shadowClosure = new ShowImageClickClosure(obj);
            // The state order must match ShowImageClickClosure.run; the body runs only if the
            // advice proceeds.
            aspectDoubleClick.onClickListener(shadowClosure.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    final static void onClickAroundBody0(ShowImageClickListener onClickListener, View view, JoinPoint joinPoint) {
        if (onClickListener.adapter.mOnImageSelectListener != null) {
            // getAdapterPosition is read at tap time, so it follows moves since binding. It can be
            // RecyclerView.NO_POSITION (-1) while the adapter is updating.
            onClickListener.adapter.mOnImageSelectListener.onItemClick(onClickListener.helper.getAdapterPosition());
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("AdapterShowImage.java", ShowImageClickListener.class);
        joinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "onClick",
                        "com.elnonex.lazyhero.ui.knowledge.adapter.AdapterShowImage$1",
                        "android.view.View", "v", "", "void"), 51);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is erased, so the original throwable is thrown as is. The RuntimeException
        // return type only lets onClick write throw.
        throw (T) throwable;
    }
}
