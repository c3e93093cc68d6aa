/*
 * Holds a deque of entries along with a clock, a size limit of 20 and a 60000 ms window. dropLast
 * removes the last entry under the instance lock and does nothing when the deque is empty.
 */
package app.sync3;

import kotlin.collections.ArrayDeque;
import kotlin.jvm.functions.Function0;

public final class RetryQueue {

    public final Function0 clock = ElapsedRealtimeRef.INSTANCE;

    public final int maxSize = 20;

    public final long windowMillis = 60000L;

    public final ArrayDeque entries = new ArrayDeque();

    public final synchronized void dropLast() {
        if (!this.entries.isEmpty()) {
            this.entries.removeLast();
        }
    }
}
