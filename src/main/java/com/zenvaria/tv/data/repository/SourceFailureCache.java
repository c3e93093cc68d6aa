/*
 * Counts failures per source key in a HashMap of Health records, with a TTL of 300000 ms measured
 * from each key's latest failure. recordFailure raises the count and stamps the time. isBad,
 * pruneExpired and dropExpired each evict an entry whose last failure is older than the TTL, and
 * remove deletes an entry outright. Every access holds the cache's monitor, either by
 * synchronizing on the cache argument or through a synchronized method, so the operations exclude
 * each other. Null or blank keys are ignored by all of them.
 */
package com.zenvaria.tv.data.repository;

import app.text.StringUtils;
import java.util.HashMap;
import java.util.Map;

public final class SourceFailureCache {
    public static final int $stable = 0;
    private final long badTtlMs;
    /**
     * Each Health record is changed in place by recordFailure rather than replaced.
     */
    private final HashMap<String, Health> entries;

    public SourceFailureCache() {
        this(0);
    }

    // A source counts as bad after two failures within the TTL window.
    public static boolean isBad(SourceFailureCache cache, String key) {
        // The clock is read before the lock is taken. If another thread records a later failure in
        // the meantime, now minus lastFailureAtMs is negative and the entry still counts as fresh.
        long now = System.currentTimeMillis();
        synchronized (cache) {
            boolean blank = StringUtils.isNullOrBlank(key);
            boolean bad = false;
            if (!blank) {
                Health current = cache.entries.get(key);
                if (current == null) {
                    return false;
                }
                // Expiry is strict: at exactly 300000 ms after the last failure the entry still
                // counts, but at 300001 ms it is removed and the key is reported not bad, which
                // resets its count.
                if (now - current.getLastFailureAtMs() > cache.badTtlMs) {
                    cache.entries.remove(key);
                    return false;
                }
                // For example, one failure gives false and a second failure within the window
                // gives true; the count only goes up until the entry expires or is removed.
                if (current.getFailures() >= 2) {
                    bad = true;
                }
                return bad;
            }
        }
        return false;
    }

    public static void recordFailure(SourceFailureCache cache, String key) {
        long now = System.currentTimeMillis();
        synchronized (cache) {
            if (!StringUtils.isNullOrBlank(key)) {
                Map<String, Health> map = cache.entries;
                Health health = map.get(key);
                // A first failure creates an entry that starts at zero, so it ends with a count of
                // 1.
                if (health == null) {
                    health = new Health(0);
                    map.put(key, health);
                }
                Health existing = health;
                // Each failure also refreshes the timestamp, so repeated failures keep the entry
                // alive and the window runs from the latest failure, not the first.
                existing.setFailures(existing.getFailures() + 1);
                existing.setLastFailureAtMs(now);
                return;
            }
        }
    }

    /**
     * Drops the key's entry only if its last failure is older than the TTL; a fresh entry is left
     * untouched.
     */
    public static void pruneExpired(SourceFailureCache cache, String key) {
        long now = System.currentTimeMillis();
        synchronized (cache) {
            if (!StringUtils.isNullOrBlank(key)) {
                Health current = cache.entries.get(key);
                if (current == null) {
                    return;
                }
                if (now - current.getLastFailureAtMs() > cache.badTtlMs) {
                    cache.entries.remove(key);
                }
                return;
            }
        }
    }

    /**
     * Performs the same expiry check and removal as pruneExpired.
     */
    public static void dropExpired(SourceFailureCache cache, String key) {
        long now = System.currentTimeMillis();
        synchronized (cache) {
            if (!StringUtils.isNullOrBlank(key)) {
                Health current = cache.entries.get(key);
                if (current == null) {
                    return;
                }
                if (now - current.getLastFailureAtMs() > cache.badTtlMs) {
                    cache.entries.remove(key);
                }
                return;
            }
        }
    }

    /**
     * Forgets a key whatever its age, so the key's next failure starts counting from one again.
     */
    public final synchronized void remove(String key) {
        if (!StringUtils.isNullOrBlank(key)) {
            entries.remove(key);
        }
    }

    /**
     * Fixes the TTL at 300000 ms, which is five minutes, and starts with an empty map.
     */
    public SourceFailureCache(int unused) {
        badTtlMs = 300000L;
        entries = new HashMap<>();
    }

    /**
     * A mutable per-key record of the failure count and the time in milliseconds of the latest
     * failure; both fields start at 0.
     */
    public static final class Health {
        private int failures = 0;
        private long lastFailureAtMs = 0L;

        public Health() {
            this(0);
        }

        public final int getFailures() {
            return failures;
        }

        public final long getLastFailureAtMs() {
            return lastFailureAtMs;
        }

        public final void setFailures(int failures) {
            this.failures = failures;
        }

        public final void setLastFailureAtMs(long lastFailureAtMs) {
            this.lastFailureAtMs = lastFailureAtMs;
        }

        public Health(int unused) {}

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Health)) {
                return false;
            }
            Health health = (Health) other;
            if (failures != health.failures) {
                return false;
            }
            return lastFailureAtMs == health.lastFailureAtMs;
        }

        @Override
        public final int hashCode() {
            int result = failures * 31;
            long lastFailureAtMs = this.lastFailureAtMs;
            // Folds the 64-bit timestamp into an int by XORing its high and low halves, the same
            // way Long.hashCode does.
            return result + (int) (lastFailureAtMs ^ lastFailureAtMs >>> 32);
        }

        @Override
        public final String toString() {
            return "Health(failures=" + failures + ", lastFailureAtMs=" + lastFailureAtMs + ")";
        }
    }
}
