/*
 * Holds a mutex created unlocked, plus volatile fields so that the loaded flag, the cached client
 * and the pending list are seen across threads.
 */
package app.livetv;

import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;
import java.util.List;

public final class RequestCache {
    public final Mutex mutex = MutexKt.Mutex(false);
    public volatile boolean loaded;
    public volatile TrackingHttpClient cachedSource;
    public volatile List pending;
}
