/*
 * Contract for the second cache level: lookup, store with a byte size, clear, and trim by level.
 */
package app.cache;

import android.graphics.Bitmap;

import java.util.Map;

public interface DiskCache {
    CacheValue get(CacheKey key);

    void put(CacheKey key, Bitmap bitmap, Map extras, int sizeBytes);

    void clear();

    void trim(int level);
}
