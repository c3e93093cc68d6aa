/*
 * Contract for the first cache level; unlike DiskCache, its put takes no byte size.
 */
package app.cache;

import android.graphics.Bitmap;

import java.util.Map;

public interface MemoryCache {
    CacheValue get(CacheKey key);

    void put(CacheKey key, Bitmap bitmap, Map extras);

    void clear();

    void trimMemory(int level);
}
