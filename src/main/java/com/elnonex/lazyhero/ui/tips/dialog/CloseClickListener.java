/*
 * Handles the dialog's close button. onClick passes a CloseClickClosure to the AspectDoubleClick
 * aspect, and when the aspect proceeds, handleClick dismisses the dialog. Unlike the album and
 * knowledge listeners, it does not depend on mOnBindInfoWithTipsListener. The pointcut for each
 * join point is assigned when the class initializes.
 */
package com.elnonex.lazyhero.ui.tips.dialog;

import android.view.View;

import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CloseClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        try {
            AspectDoubleClick aspectDoubleClick = AspectDoubleClick.aspectOf();
            // The state array order, listener, view, join point, must match the casts in
            // CloseClickClosure.run.
            aspectDoubleClick.onClickListener(new CloseClickClosure(new Object[]{this, v, Factory.makeJP(pointcut, this, this, v)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // T is inferred as RuntimeException, so checked throwables leave onClick without a
            // throws clause.
            throw sneakyThrow(throwable);
        }
    }

    static final void handleClick(CloseClickListener clickListener, View v, JoinPoint joinPoint) {
        // Dismisses directly, so closing works even when no listener has been set.
        clickListener.outer.dismiss();
    }

    // Rethrows whatever the aspect throws without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    final BindInfoWithTipsDialog outer;

    CloseClickListener(BindInfoWithTipsDialog dialog) {
        this.outer = dialog;
    }

    static {
        initPointcuts();
    }

    private static void initPointcuts() {
        Factory factory = new Factory("BindInfoWithTipsDialog.java", CloseClickListener.class);
        pointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elnonex.lazyhero.ui.tips.dialog.BindInfoWithTipsDialog$1", "android.view.View", "v", "", "void"), 86);
    }

    /**
     * Declared after the static block; an initializer here would overwrite what initPointcuts
     * assigned.
     */
    private static JoinPoint.StaticPart pointcut;

}
