package app.dns;

import com.zenvaria.tv.data.repository.RepositoryUtils;

import java.util.concurrent.ConcurrentHashMap;


/**
 * Tracks, per key, the time until which requests should be held back.
 * Times are read from [clock].
 */
public final class ThrottleRegistry {
    /**
     * One shared registry, so a deadline recorded through INSTANCE applies to every caller that
     * uses it.
     */
    public static final ThrottleRegistry INSTANCE = new ThrottleRegistry();
    public final kotlin.jvm.functions.Function0 clock;
    public final ConcurrentHashMap<MemoryTier, Long> delays;

    public ThrottleRegistry() {
        // Monotonic milliseconds (nanoTime / 1e6), never moved by wall-clock changes.
        clock = (kotlin.jvm.functions.Function0<Long>) () -> System.nanoTime() / 1000000L;
        // ConcurrentHashMap rejects null keys, so every key passed in must be non-null.
        delays = new ConcurrentHashMap<>();
    }

    /**
     * Returns [EmptyBuffer] when no wait is pending, a [Wait] for a remaining
     * delay of up to 2 s, and a [RefuseRequest] for anything longer.
     */
    public final RepositoryUtils resolve(MemoryTier key) {
        long remaining = remainingDelay(key);
        if (remaining <= 0L) {
            return EmptyBuffer.INSTANCE;
        }
        // Example: 2000 ms left gives Wait(2000), while 2001 ms gives RefuseRequest(2001); 0 or
        // less gives EmptyBuffer.
        if (remaining <= 2000L) {
            return new Wait(remaining);
        }
        return new RefuseRequest(remaining);
    }

    /**
     * Records a deadline [delayMs] milliseconds from now, clamped to 0..120 000 ms,
     * and merges it with any deadline already stored for [key].
     */
    public final void recordDelay(MemoryTier key, long delayMs) {
        long clamped = kotlin.ranges.RangesKt.coerceIn(delayMs, 0L, 120000L);
        // A zero or negative result records nothing, and any deadline already stored is left as it
        // is.
        if (clamped <= 0L) {
            return;
        }
        ConcurrentHashMap<MemoryTier, Long> delays = this.delays;
        // Example: clock at 10000 and delayMs 1500 store a deadline of 11500.
        Long until = ((Number) clock.invoke()).longValue() + clamped;
        // The later of the stored and the new deadline wins.
        delays.merge(key, until, Math::max);
    }

    /**
     * Remaining delay for [key], or zero if none is stored or it has passed.
     * An expired entry is removed.
     */
    public final long remainingDelay(MemoryTier key) {
        ConcurrentHashMap<MemoryTier, Long> delays = this.delays;
        Long until = delays.get(key);
        if (until != null) {
            // Example: deadline 11500 read at 10000 leaves 1500 ms.
            long remaining = until - ((Number) clock.invoke()).longValue();
            if (remaining <= 0L) {
                // Two-argument remove drops the entry only while it still holds this deadline, so
                // one merged in meanwhile survives.
                delays.remove(key, until);
                return 0L;
            }
            return remaining;
        }
        return 0L;
    }
}
