/*
 * Serves as a one-argument callback whose behaviour is fixed by the constructor that built it. The
 * IptvRepository form answers whether a cached page is still fresh, and the other form reacts to a
 * failure Throwable. timeMs, owner and key are captured once and read on every call to b.
 */
package com.zenvaria.tv.data.repository;

import java.util.concurrent.CancellationException;

public final class CacheEntryCheck implements lg.d_2 {
    /** 0: page freshness check, 1: failure handler. */
    public final int mode;
    public final long timeMs;
    public final Object owner;
    public final Object key;

    public CacheEntryCheck(long timeMs, lg.a_2 owner, oa.os key) {
        mode = 1;
        this.timeMs = timeMs;
        this.owner = owner;
        this.key = key;
    }

    public CacheEntryCheck(IptvRepository owner, String key, long timeMs) {
        mode = 0;
        this.owner = owner;
        this.key = key;
        this.timeMs = timeMs;
    }

    @Override
    public final Object b(Object obj) {
        switch (this.mode) {
            case 0: {
                // Whether the cached page for this key is still within the cache TTL.
                int page = (Integer) obj;
                IptvRepository repository = (IptvRepository) this.owner;
                // Timestamps are keyed as the key, then "|", then the page number, so key "sports"
                // with page 3 reads the entry "sports|3".
                Long ts = (Long) IptvRepository.getCacheTimestamps(repository).get((String) this.key + "|" + page);
                // Example: timeMs 10000, a stored 4000 and a TTL of 5000 give an age of 6000,
                // which is not below 5000, so the answer is false; a missing timestamp is also
                // false.
                return Boolean.valueOf(ts != null && this.timeMs - ts.longValue() < IptvRepository.getCacheTtlMs(repository));
            }
            default: {
                Throwable error = (Throwable) obj;
                // A null error or a CancellationException skips both calls, so a cancellation is
                // not handled as a failure.
                if (error != null && !(error instanceof CancellationException)) {
                    oa.q8_2.M((oa.os) this.key, this.timeMs);
                    ((lg.a_2) this.owner).d();
                }

                return vf.b0_2.a;
            }
        }
    }
}
