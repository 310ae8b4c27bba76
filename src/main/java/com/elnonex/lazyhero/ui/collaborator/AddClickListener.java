/*
 * Handles taps on the collaborator screen's add button by sending each click through the
 * AspectDoubleClick aspect. The aspect receives a closure and decides whether the real body runs.
 * onClick builds a join point from a static part that the static initializer prepares once. It
 * packs this listener, the view and that join point into an AddClickClosure and hands it to the
 * aspect. The closure then calls onClick_aroundBody0, which opens CollaboratorAddActivity for the
 * activity's folder.
 */
package com.elnonex.lazyhero.ui.collaborator;

import android.view.View;

import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AddClickListener implements View.OnClickListener {
    final CollaboratorActivity activity;

    AddClickListener(CollaboratorActivity collaboratorActivity) {
        this.activity = collaboratorActivity;
    }

    static final void onClick_aroundBody0(AddClickListener addClickListener, View view, JoinPoint joinPoint) {
        // folderId is read from the activity at click time, so it is whatever initViews took from
        // the intent, or null if the extra was absent.
        CollaboratorAddActivity.launch(addClickListener.activity, addClickListener.activity.folderId);
    }

    static {
        clickJoinPoint_ajc$preClinit();
    }

    private static JoinPoint.StaticPart clickJoinPoint;

    private static void clickJoinPoint_ajc$preClinit() {
        Factory factory = new Factory("CollaboratorActivity.java", AddClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elnonex.lazyhero.ui.collaborator.CollaboratorActivity$2", "android.view.View", "view", "", "void"), 113);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            AspectDoubleClick aspect = AspectDoubleClick.aspectOf();
            Object[] closureState = new Object[]{this, view, joinPoint};

            aspect.onClickListener(new AddClickClosure(closureState).linkClosureAndJoinPoint(69648));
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
