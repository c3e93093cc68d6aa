/*
 * Holds one open reference to an Entry and releases it when closed. The done flag makes close run
 * only once. That single run decrements entry.snapshotCount under the cache lock. If this was the
 * last reference to an entry already marked zombie, the entry is then removed from the cache.
 */
package app.diskcache;

import ug.Regex;

import java.io.Closeable;

public final class Editor implements Closeable {
    public final Entry entry;
    public final DiskLruCache cache;
    public boolean done;

    public Editor(DiskLruCache cache, Entry entry) {
        this.cache = cache;
        this.entry = entry;
    }

    @Override
    public final void close() {
        if (done) {
            return;
        }

        done = true;
        DiskLruCache diskLruCache = cache;
        synchronized (diskLruCache) {
            Entry entry = this.entry;
            if (--entry.snapshotCount == 0 && entry.zombie) {
                Regex regex = DiskLruCache.LEGAL_KEY_PATTERN;
                cache.removeEntry(entry);
            }
        }
    }
}
