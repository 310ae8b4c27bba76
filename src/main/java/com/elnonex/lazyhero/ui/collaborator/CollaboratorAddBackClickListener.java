/*
 * Handles the title bar's back-arrow tap, which finishes CollaboratorAddActivity. onClick packs
 * itself, the view and a join point into a closure and passes it to AspectDoubleClick's
 * onClickListener, so the finish happens only if the aspect invokes that closure.
 */
package com.elnonex.lazyhero.ui.collaborator;

import android.view.View;

import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CollaboratorAddBackClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final CollaboratorAddActivity activity;

    CollaboratorAddBackClickListener(CollaboratorAddActivity activity) {
        this.activity = activity;
    }

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("CollaboratorAddActivity.java", CollaboratorAddBackClickListener.class);
        // Built once in the static initializer, before any click makes a join point from it.
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.elnonex.lazyhero.ui.collaborator.CollaboratorAddBackClickListener", "android.view.View", "v", "", "void"), 193);
    }

    static final void onClick_aroundBody0(CollaboratorAddBackClickListener listener, View v, JoinPoint joinPoint) {
        // Finishes the activity without sending anything, so any ticks not yet submitted are
        // discarded.
        listener.activity.finish();
    }

    public void onClick(View view) {
        try {
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);
            AspectDoubleClick aspect = AspectDoubleClick.aspectOf();
            Object[] args = {this, view, makeJP};
            aspect.onClickListener(new CollaboratorAddBackClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Throwables from the aspect or the body propagate unchanged, checked ones included.
            throw rethrow$(thrown);
        }
    }

    // rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
