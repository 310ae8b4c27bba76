// Stand-in for the DoubleClick library (com.liys.doubleclicklibrary), written from the app's
// callers: the hand-expanded AspectJ click closures hand it their join point.
package com.liys.doubleclicklibrary.aspect;

import android.os.SystemClock;

import org.aspectj.lang.ProceedingJoinPoint;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Runs a click body only when it is not a repeat: a click on the same view within
 * {@link #INTERVAL_MS} of the last click let through on that view is dropped.
 */
public class AspectDoubleClick {

    static final long INTERVAL_MS = 500;

    private static final AspectDoubleClick INSTANCE = new AspectDoubleClick();

    /** Time of the last click let through, per clicked view. */
    private final Map<Object, Long> mLastClick = new WeakHashMap<>();

    public static AspectDoubleClick aspectOf() {
        return INSTANCE;
    }

    /**
     * The join point's first argument is the clicked view (onClick(View)). Exceptions from the
     * click body reach the caller.
     */
    public void onClickListener(ProceedingJoinPoint joinPoint) throws Throwable {
        Object[] args = joinPoint.getArgs();
        Object key = args != null && args.length > 0 && args[0] != null ? args[0] : joinPoint.getStaticPart();
        long now = SystemClock.elapsedRealtime();
        Long last = mLastClick.get(key);
        if (last != null && now - last < INTERVAL_MS) {
            return;
        }
        mLastClick.put(key, now);
        joinPoint.proceed();
    }
}
