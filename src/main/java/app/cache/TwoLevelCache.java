/*
 * Pairs a memory cache with a disk cache: reads check memory before disk, and clear empties both
 * levels.
 */
package app.cache;

public final class TwoLevelCache {
    public final MemoryCache memoryCache;
    public final DiskCache diskCache;

    public TwoLevelCache(MemoryCache memory, DiskCache disk) {
        this.memoryCache = memory;
        this.diskCache = disk;
    }

    public final CacheValue get(CacheKey key) {
        CacheValue entry = memoryCache.get(key);
        // Disk is asked only when memory returns null, and a disk hit is not written back into
        // memory here.
        return entry != null ? entry : diskCache.get(key);
    }

    public final void clear() {
        memoryCache.clear();
        diskCache.clear();
    }
}
