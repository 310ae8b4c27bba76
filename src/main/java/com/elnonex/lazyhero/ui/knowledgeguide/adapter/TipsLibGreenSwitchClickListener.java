/*
 * Handles a tap on the green switch by reporting the item id, its stored switch status and the row
 * position to OnTipsClickListener.onCheckSwitch. A tap builds an AspectJ join point, wraps it with
 * this listener and the view in a TipsLibGreenSwitchClickClosure, and passes that to
 * AspectDoubleClick's onClickListener advice. The report is sent only if the advice proceeds into
 * onClick_aroundBody0.
 */
package com.elnonex.lazyhero.ui.knowledgeguide.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.elnonex.lazyhero.ui.knowledgeguide.bean.TipsLibBean;
import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TipsLibGreenSwitchClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final TipsLibAdapter adapter;

    final TipsLibBean item;

    /**
     * Kept instead of a bind-time index, so the position is looked up at tap time.
     */
    final BaseViewHolder helper;

    static {
        // Fills ajc$tjp_0 once at class load, before the first tap needs it.
        ajc$preClinit();
    }

    TipsLibGreenSwitchClickListener(TipsLibAdapter adapter, TipsLibBean bean, BaseViewHolder holder) {
        this.adapter = adapter;
        this.item = bean;
        this.helper = holder;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("TipsLibAdapter.java", TipsLibGreenSwitchClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory
                .makeMethodSig("1", "onClick", "com.elnonex.lazyhero.ui.knowledgeguide.adapter.TipsLibGreenSwitchClickListener", "android.view.View", "v", "", "void"), 68);
    }


    static final void onClick_aroundBody0(TipsLibGreenSwitchClickListener listener, View view, JoinPoint joinPoint) {
        if (listener.adapter.mOnTipsClickListener != null) {
            // The status sent is the item's stored value, not a flipped one, so the callback
            // decides the new state. RecyclerView gives -1 as the position when the holder is no
            // longer bound to an item.
            listener.adapter.mOnTipsClickListener.onCheckSwitch(listener.item.getId(), listener.item.getSwitchStatus(), listener.helper.getAdapterPosition());
        }
    }


    @Override
    public void onClick(View paramView) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, paramView);
            AspectDoubleClick aspectDoubleClick = AspectDoubleClick.aspectOf();
            // The slots must stay in this order, because TipsLibGreenSwitchClickClosure.run reads
            // them by index as listener, view and join point.
            Object[] arrayOfObject = new Object[3];
            arrayOfObject[0] = this;
            arrayOfObject[1] = paramView;
            arrayOfObject[2] = joinPoint;
            ProceedingJoinPoint proceedingJoinPoint = new TipsLibGreenSwitchClickClosure(arrayOfObject).linkClosureAndJoinPoint(69648);
            aspectDoubleClick.onClickListener(proceedingJoinPoint);
        } catch (Throwable throwable) {
            // Because rethrow's return type is RuntimeException, it can be written as a throw, and
            // checked throwables from the advice pass out unwrapped.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
