/*
 * A bounded cache that weighs each value by the size of its BitmapEntry. In onEvicted it takes the
 * BitmapEntry it is given as oldValue and passes its bitmap, extras and size on to the DiskCache
 * held in pathCache.q.
 */
package app.cache;

import io.sentry.internal.debugmeta.c_2;

import o7.SessionContext;

public final class Confidence extends SessionContext {
    public final c_2 pathCache;

    public Confidence(int maxSize, c_2 pathCache) {
        super(maxSize);
        this.pathCache = pathCache;
    }

    @Override
    public final int sizeOf(Object key, Object value) {
        // Each value must be a BitmapEntry; any other type throws ClassCastException here.
        return ((BitmapEntry) value).size;
    }

    @Override
    public final void onEvicted(Object key, Object oldValue, Object newValue) {
        BitmapEntry evicted = (BitmapEntry) oldValue;
        // entries dropped from memory are handed on to the disk cache
        ((DiskCache) pathCache.q).put((CacheKey) key, evicted.bitmap, evicted.extras, evicted.size);
    }
}
