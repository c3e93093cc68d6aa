/*
 * Process-wide animation start time, read from SystemClock uptime when the class loads.
 */
package app.ui.draw;

import android.os.SystemClock;

public abstract class AnimationClock {
    public static final int phase = 0;
    public static volatile long startTimeMillis = SystemClock.uptimeMillis();
}
