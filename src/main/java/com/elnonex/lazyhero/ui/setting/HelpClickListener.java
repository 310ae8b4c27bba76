/*
 * Handles taps on the help row of DetailSettingActivity. onClick builds an AspectJ join point from
 * the shared staticPart, packs it with the listener and view into a HelpClickClosure, and hands
 * that to AspectDoubleClick, which decides whether the closure runs onClick_aroundBody0. Any
 * Throwable from that path is rethrown unchanged through rethrow.
 */
package com.elnonex.lazyhero.ui.setting;

import android.view.View;

import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HelpClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    final DetailSettingActivity activity;

    HelpClickListener(DetailSettingActivity activity) {
        this.activity = activity;
    }

    // Routes the click through the double-click aspect, which then runs onClick_aroundBody0.
    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(staticPart, this, this, v);
            AspectDoubleClick click = AspectDoubleClick.aspectOf();
            // The order listener, view, join point must match the indexes HelpClickClosure.run reads.
            Object[] state = {this, v, point};
            click.onClickListener(new HelpClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onClick_aroundBody0(HelpClickListener listener, View view, JoinPoint point) {

    }

    static {
        // Runs once at class load, so staticPart exists before the first tap.
        initStaticPart();
    }

    /**
     * Describes onClick as a public void method taking one View named view; the one description is
     * shared by every instance and every tap.
     */
    private static void initStaticPart() {
        Factory factory = new Factory("DetailSettingActivity.java", HelpClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elnonex.lazyhero.ui.setting.HelpClickListener", "android.view.View", "view", "", "void"), 107);
    }

    /**
     * Rethrows without declaring checked exceptions; the cast is erased, and the return type only
     * lets callers write throw rethrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
