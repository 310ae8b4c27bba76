/*
 * Closes the settings screen when the back button is clicked, but sends each click through the
 * double-click aspect instead of finishing at once. onClick packs the listener, the clicked view
 * and a join point into a BackClickListenerClosure and hands it to AspectDoubleClick. When the
 * closure runs, it calls handleClick, which finishes the activity. The join point description is
 * built once when the class loads and is reused for every click.
 */
package com.elnonex.lazyhero.ui.setting;

import android.view.View;

import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BackClickListener implements View.OnClickListener {

    /**
     * The activity that handleClick finishes; it is held for as long as the listener lives.
     */
    final SettingActivity activity;

    BackClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    private static JoinPoint.StaticPart ajc$staticPart = null;

    static {
        // Must run before any onClick, because makeJP reads ajc$staticPart, which starts as null.
        BackClickListener.ajc$preClinit();
    }

    @SuppressWarnings("all")
    private static final void ajc$preClinit() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("SettingActivity.java", BackClickListener.class);
        ajc$staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elnonex.lazyhero.ui.setting.SettingActivity$2", "android.view.View", "v", "", "void"), 123);
    }

    /**
     * Reached only through BackClickListenerClosure.run; the join point argument is not used here.
     */
    static final void handleClick(BackClickListener this_, View v, org.aspectj.lang.JoinPoint ajc$tjp_0) {
        this_.activity.finish();
    }

    // The click is routed through the double-click aspect, which decides whether to proceed.
    @Override
    public void onClick(android.view.View v) {
        try {
            JoinPoint pjp = Factory.makeJP(ajc$staticPart, this, this, v);

            AspectDoubleClick aspectDoubleClick = AspectDoubleClick.aspectOf();

            // The order this, v, pjp must match the indices that BackClickListenerClosure.run
            // reads.
            BackClickListenerClosure linkClosureAndJoinPoint = new BackClickListenerClosure(new Object[]{this, v, pjp});
            aspectDoubleClick.onClickListener(linkClosureAndJoinPoint.linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable leaves unchanged; the return type only lets
        // callers write throw.
        throw (T) thrown;
    }
}
