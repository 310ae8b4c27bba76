/*
 * Handles taps on the title bar's back image by sending each click through the AspectDoubleClick
 * aspect. The aspect receives a closure and decides whether the real body runs. onClick builds a
 * join point from a static part that the static initializer sets once. It wraps this listener, the
 * view and that join point in a BackClickClosure and passes it to the aspect. When the closure
 * runs, onClick_aroundBody0 finishes the owning activity.
 */
package com.elnonex.lazyhero.ui.collaborator;

import android.view.View;

import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BackClickListener implements View.OnClickListener {
    final CollaboratorActivity activity;

    BackClickListener(CollaboratorActivity collaboratorActivity) {
        this.activity = collaboratorActivity;
    }

    static final void onClick_aroundBody0(BackClickListener backClickListener, View view, JoinPoint joinPoint) {
        // Closing the activity returns the user to the previous screen; nothing else is saved or
        // sent.
        backClickListener.activity.finish();
    }

    static {
        clickJoinPoint_ajc$preClinit();
    }

    private static JoinPoint.StaticPart clickJoinPoint;

    private static void clickJoinPoint_ajc$preClinit() {
        Factory factory = new Factory("CollaboratorActivity.java", BackClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elnonex.lazyhero.ui.collaborator.CollaboratorActivity$4", "android.view.View", "v", "", "void"), 179);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            AspectDoubleClick aspect = AspectDoubleClick.aspectOf();
            Object[] closureState = new Object[]{this, view, joinPoint};

            aspect.onClickListener(new BackClickClosure(closureState).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable from the aspect without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
