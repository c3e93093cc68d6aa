/*
 * Reads the given clock once when constructed and keeps that reading as startTime, along with the
 * clock and two flags that start false.
 */
package app.playback2;

import kotlin.jvm.functions.Function0;

public final class DurationTimer {
    public boolean ended;
    public final long startTime;
    public boolean session;
    public final Function0 clock;

    public DurationTimer(Function0 function0) {
        this.clock = function0;
        this.startTime = ((Number) function0.invoke()).longValue();
    }
}
