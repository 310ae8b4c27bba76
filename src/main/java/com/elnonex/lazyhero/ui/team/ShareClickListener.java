/*
 * Handles the share-icon click on TeamDetailActivity. Each click is routed through
 * AspectDoubleClick with a ShareClickClosure, and the advice decides whether handleClick runs.
 * handleClick opens ShareActivity for the activity's current team.
 */
package com.elnonex.lazyhero.ui.team;

import android.view.View;

import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ShareClickListener implements View.OnClickListener {
    ShareClickListener(TeamDetailActivity activity) {
        this.activity = activity;
    }

    final TeamDetailActivity activity;

    /**
     * Built once in the static initializer and reused as the static part of every click's join
     * point.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    private static void initJoinPoints() {
        Factory factory = new Factory("TeamDetailActivity.java", ShareClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elnonex.lazyhero.ui.team.TeamDetailActivity$2", "android.view.View", "view", "", "void"), 149);
    }

    static {
        initJoinPoints();
    }
    @Override
    public void onClick(View view) {
        try {
            JoinPoint clickJoinPoint = Factory.makeJP(ShareClickListener.clickJoinPoint, this, this, view);
            AspectDoubleClick aspectOf = AspectDoubleClick.aspectOf();
            // This order must match the casts in ShareClickClosure.run: listener, view, join
            // point.
            Object[] state = {this,view,clickJoinPoint};
            aspectOf.onClickListener(new ShareClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable e) {
            // Lets any Throwable from the advice leave onClick unwrapped, even though onClick
            // declares no exceptions.
            throw rethrow(e);
        }
    }
    static final   void handleClick(ShareClickListener clickListener, View view,JoinPoint it) {
        // Passes the team bean the activity was launched with.
        ShareActivity.launch(clickListener.activity, clickListener.activity.mBean);
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
