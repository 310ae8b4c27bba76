/*
 * Handles the leave-team click on TeamDetailActivity. onClick builds an AspectJ join point, wraps
 * it in a LeaveClickClosure and hands it to AspectDoubleClick, whose advice decides whether
 * handleClick runs. handleClick creates the activity's shared mDialog on first use, titled with
 * the team name, and shows it. Confirming removes the logged-in user from the team through the
 * activity's deleteTeamMember.
 */
package com.elnonex.lazyhero.ui.team;

import android.view.View;

import com.elnonex.lazyhero.config.ConfigInfoManager;
import com.elnonex.lazyhero.widget.dialog.DeleteConfirmDialog;
import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LeaveClickListener implements View.OnClickListener {
    LeaveClickListener(TeamDetailActivity activity) {
        this.activity = activity;
    }

    final TeamDetailActivity activity;

    /**
     * Static description of the onClick execution. It is built once by the static initializer and
     * reused for every click's join point.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    private static void initJoinPoints() {
        Factory factory = new Factory("TeamDetailActivity.java", LeaveClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elnonex.lazyhero.ui.team.TeamDetailActivity$4", "android.view.View", "view", "", "void"), 185);
    }

    static {
        initJoinPoints();
    }
    @Override
    public void onClick(View view) {
        try {
            // Each click gets a fresh join point that pairs the static part with this listener as
            // both this and target, and with the view as the argument.
            JoinPoint clickJoinPoint = Factory.makeJP(LeaveClickListener.clickJoinPoint, this, this, view);
            AspectDoubleClick aspectOf = AspectDoubleClick.aspectOf();
            // This order must match the casts in LeaveClickClosure.run.
            Object[] state = {this,view,clickJoinPoint};
            aspectOf.onClickListener(new LeaveClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable e) {
            // rethrow lets any Throwable from the advice leave onClick unwrapped, even though
            // onClick declares no exceptions.
            throw rethrow(e);
        }
    }
    /**
     * mDialog is the same field the member-delete path in TeamDetailActivity fills. Whichever path
     * creates it first sets its title and confirm action, and later calls only show it again.
     */
    static final   void handleClick(LeaveClickListener clickListener, View view,JoinPoint it) {
        if (null == clickListener.activity.mDialog) {
            clickListener.activity.mDialog = DeleteConfirmDialog.getInstance(6);
            clickListener.activity.mDialog.setTitle(clickListener.activity.mBean.getTeamName());
            clickListener.activity.mDialog.setOnDialogClickListener(new DeleteConfirmDialog.OnDialogClickListener() {
                @Override
                public void onConfirmClick() {
                    // Sends the logged-in user's id as the member to remove. For this mType the
                    // deleteTeamMember branch of onNext then finishes the activity.
                    clickListener.activity.deleteTeamMember(clickListener.activity.mBean.getId(), ConfigInfoManager.getInstance().getUserDetailInfo().getId());
                    clickListener.activity.mDialog.dismiss();
                }

                @Override
                public void onCancelClick() {
                    clickListener.activity.mDialog.dismiss();
                }
            });
        }
        clickListener.activity.mDialog.show(clickListener.activity.getSupportFragmentManager(), "deleteConfirmDialog");
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
