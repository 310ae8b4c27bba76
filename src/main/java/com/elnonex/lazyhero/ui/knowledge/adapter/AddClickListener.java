/*
 * Handles a tap on the add tile of AdapterAddImage by asking the adapter's OnImageSelectListener
 * to pick more images. onClick builds a join point from the static part created when the class is
 * initialized, wraps it with this listener and the view in an AddClickClosure, and passes that
 * closure to AspectDoubleClick. The body runs only if that advice proceeds.
 */
package com.elnonex.lazyhero.ui.knowledge.adapter;

import android.view.View;

import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AddClickListener implements View.OnClickListener {

    final AdapterAddImage adapter;

    AddClickListener(AdapterAddImage adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointStatic, this, this, v);
            AspectDoubleClick aspect = AspectDoubleClick.aspectOf();
            Object[] args = {this, v, joinPoint};
            // the click body runs through the double-click aspect
            aspect.onClickListener(new AddClickClosure(args).linkClosureAndJoinPoint(69648));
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
        Factory factory = new Factory("AdapterAddImage.java", AddClickListener.class);
        joinPointStatic = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elnonex.lazyhero.ui.knowledge.adapter.AdapterAddImage$2", "android.view.View", "v", "", "void"), 72);
    }

    static {
        initJoinPoints();
    }

    /**
     * The static block above assigns this field. Because the declaration has no initializer, it
     * does not reset the field to null afterwards.
     */
    private static JoinPoint.StaticPart joinPointStatic;

    static final void onClickBody(AddClickListener _this, View v, JoinPoint joinPoint) {
        if (_this.adapter.mOnImageSelectListener != null) {
            // The limit is 10 minus the adapter's item count. For example, 4 entries in the data
            // list give 9 - 4 + 1 = 6. With no listener set, the tap does nothing.
            _this.adapter.mOnImageSelectListener.onAddImage(9 - _this.adapter.getData().size() + 1);
        }

    }
}
