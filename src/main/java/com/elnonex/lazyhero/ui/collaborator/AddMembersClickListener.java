/*
 * Handles the title bar's "添加" tap. onClick builds a join point and hands a closure to
 * AspectDoubleClick's onClickListener, so the body runs only if the aspect invokes that closure.
 * The body, onClick_aroundBody0, sends the activity's ticked teams and users to batchAddMember
 * with role "view".
 */
package com.elnonex.lazyhero.ui.collaborator;

import android.view.View;

import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AddMembersClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final CollaboratorAddActivity activity;

    AddMembersClickListener(CollaboratorAddActivity activity) {
        this.activity = activity;
    }

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("CollaboratorAddActivity.java", AddMembersClickListener.class);
        // Runs once from the static initializer, so the static part describing onClick's execution
        // exists before the first click builds a join point from it.
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.elnonex.lazyhero.ui.collaborator.AddMembersClickListener", "android.view.View", "v", "", "void"), 187);
    }

    static final void onClick_aroundBody0(AddMembersClickListener listener, View v, JoinPoint joinPoint) {
        CollaboratorAddActivity collaboratorAddActivity = listener.activity;
        // The selection is read when the body runs, so it reflects every tick made since the last
        // refresh.
        collaboratorAddActivity.batchAddMember(collaboratorAddActivity.foldId, "view", listener.activity.getAllSelectTeams(), listener.activity.getAllSelectIds());
    }

    public void onClick(View view) {
        try {
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);
            AspectDoubleClick aspect = AspectDoubleClick.aspectOf();
            Object[] args = {this, view, makeJP};
            // The aspect receives the closure rather than the click body itself.
            aspect.onClickListener(new AddMembersClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Any throwable from the aspect or the body propagates unchanged, checked ones
            // included, even though onClick declares none.
            throw rethrow$(thrown);
        }
    }

    // rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
