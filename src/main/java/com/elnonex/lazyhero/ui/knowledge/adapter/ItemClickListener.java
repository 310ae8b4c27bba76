/*
 * Handles a tap on one image cell of AdapterAddImage by reporting that cell's adapter position to
 * the adapter's OnImageSelectListener. onClick builds a join point from the static part created
 * when the class is initialized, wraps it with this listener and the view in an ItemClickClosure,
 * and passes that closure to AspectDoubleClick. The callback fires only if that advice proceeds.
 */
package com.elnonex.lazyhero.ui.knowledge.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ItemClickListener implements View.OnClickListener {

    final AdapterAddImage adapter;
    /**
     * The holder bound to the tapped cell. Its current adapter position is read only at click
     * time, so the reported index follows later inserts and removals.
     */
    final BaseViewHolder helper;

    ItemClickListener(AdapterAddImage adapter, BaseViewHolder helper) {
        this.adapter = adapter;
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointStatic, this, this, v);
            AspectDoubleClick aspect = AspectDoubleClick.aspectOf();
            Object[] args = {this, v, joinPoint};
            // the click body runs through the double-click aspect
            aspect.onClickListener(new ItemClickClosure(args).linkClosureAndJoinPoint(69648));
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
        Factory factory = new Factory("AdapterAddImage.java", ItemClickListener.class);
        joinPointStatic = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elnonex.lazyhero.ui.knowledge.adapter.AdapterAddImage$1", "android.view.View", "v", "", "void"), 56);
    }

    static {
        initJoinPoints();
    }

    /**
     * The static block above assigns this field. Because the declaration has no initializer, it
     * does not reset the field to null afterwards.
     */
    private static JoinPoint.StaticPart joinPointStatic;

    static final void onClickBody(ItemClickListener _this, View v, JoinPoint joinPoint) {
        if (_this.adapter.mOnImageSelectListener != null) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder's item is
            // being removed, so the listener may receive -1.
            _this.adapter.mOnImageSelectListener.onItemClick(_this.helper.getAdapterPosition());
        }
    }
}
