/*
 * Pairs a bitmap with its timestamp and a fromCache flag, all fixed at construction.
 */
package app.thumbnail;

import android.graphics.Bitmap;

public final class CachedBitmap {
    public final Bitmap bitmap;
    public final boolean fromCache;
    public final long timestamp;

    public CachedBitmap(Bitmap bitmap, long timestamp, boolean fromCache) {
        this.bitmap = bitmap;
        this.timestamp = timestamp;
        this.fromCache = fromCache;
    }
}
