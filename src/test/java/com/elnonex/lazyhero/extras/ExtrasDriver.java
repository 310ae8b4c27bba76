package com.elnonex.lazyhero.extras;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/** What the extras tests share besides AppDriver. */
final class ExtrasDriver {
    private ExtrasDriver() {
    }

    /** Turns the main looper for a while, for answers that change nothing the test could wait for. */
    static void settle() {
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
