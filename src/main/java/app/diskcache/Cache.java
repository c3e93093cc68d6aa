/*
 * Wraps a DiskLruCache with string-keyed lookup, removal and full eviction. Each key is digested
 * with SHA-256 and hex encoded before it reaches the underlying cache, so that cache only ever
 * sees hex digests. Removal and eviction hold the DiskLruCache monitor, initialize it first, and
 * then remove entries one at a time.
 */
package app.diskcache;

import dh.ExecContext;

import hi.BinaryReader;
import hi.KeyParser;

import io.sentry.hints.j;

public final class Cache {
    public final DiskLruCache diskLruCache;
    public final long maxSize;
    public final hi.Cache fileSystem;

    public Cache(long maxSize, ExecContext dispatcher, hi.Cache fileSystem, KeyParser directory) {
        this.maxSize = maxSize;
        this.fileSystem = fileSystem;
        diskLruCache = new DiskLruCache(maxSize, dispatcher, fileSystem, directory);
    }

    public final void evictAll() {
        DiskLruCache currentCache = this.diskLruCache;
        synchronized (currentCache) {
            currentCache.initialize();
            // The entries are copied to an array first, so removeEntry can change lruEntries while
            // this loop walks the copy.
            Entry[] entries = (Entry[]) currentCache.lruEntries.values().toArray(new Entry[0]);
            for (Entry entry : entries) {
                currentCache.removeEntry(entry);
            }

            // With every entry removed, an earlier trim failure no longer applies, so the flag is
            // cleared.
            currentCache.mostRecentTrimFailed = false;
        }
    }

    /**
     * Returns null when the underlying cache gives no editor for the hashed key; otherwise the
     * caller must close the returned Snapshot to release the entry.
     */
    public final Snapshot get(String key) {
        BinaryReader reader = BinaryReader.companion;
        String hash = j.L(key).digest("SHA-256").hex();
        Editor editor = this.diskLruCache.get(hash);
        if (editor != null) {
            return new Snapshot(editor);
        } else {
            return null;
        }
    }

    public final boolean remove(String key) {
        DiskLruCache currentCache = this.diskLruCache;
        BinaryReader reader = BinaryReader.companion;
        String hash = j.L(key).digest("SHA-256").hex();
        synchronized (currentCache) {
            currentCache.checkNotClosed();
            DiskLruCache.validateKey(hash);
            currentCache.initialize();
            Entry entry = (Entry) currentCache.lruEntries.get(hash);
            if (entry != null) {
                currentCache.removeEntry(entry);
                // The flag is cleared only when this removal brought the total back within
                // maxSize; for example, 12 MiB used against a 10 MiB limit leaves it set.
                if (currentCache.size <= currentCache.maxSize) {
                    currentCache.mostRecentTrimFailed = false;
                }

                return true;
            } else {
                return false;
            }
        }
    }
}
