/*
 * Keeps a concurrent map from OkHttp calls to a stored time and cancels entries older than a
 * cutoff. As an EventListener.Factory, it gives each new call a RequestTimeTracker built around
 * this registry.
 */
package app.playback2;

import kotlin.ResultKt;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;
import java.util.Set;

public final class TaskRegistry implements okhttp3.EventListener.Factory {
    public final ConcurrentHashMap tasks = new ConcurrentHashMap();

    /** Removes and cancels every entry whose stored time is before {@code cutoffMs}; returns how many were removed. */
    public final int cancelExpired(long cutoffMs) {
        ConcurrentHashMap concurrentHashMap = this.tasks;
        int removed = 0;
        for (Map.Entry entry : (Set<Map.Entry>) concurrentHashMap.entrySet()) {
            okhttp3.Call call = (okhttp3.Call) entry.getKey();
            // A strict comparison keeps entries whose time equals the cutoff. A non-null remove
            // means this sweep took the entry, so concurrent sweeps cancel and count each call
            // once. Example: times 100 and 250 with cutoff 200 remove only the first and return 1.
            if (((Number) entry.getValue()).longValue() < cutoffMs && concurrentHashMap.remove(call) != null) {
                try {
                    call.cancel();
                } catch (Throwable th) {
                    // A throwing cancel is absorbed, so the sweep goes on and the entry still
                    // counts as removed.
                    ResultKt.createFailure(th);
                }
                removed++;
            }
        }
        return removed;
    }

    @Override
    public final okhttp3.EventListener create(okhttp3.Call call) {
        return new RequestTimeTracker(this);
    }
}
