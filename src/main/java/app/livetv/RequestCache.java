package app.livetv;

import fh.d_2;
import fh.e_2;
import java.util.List;

public final class RequestCache {
    public final d_2 mutex = e_2.a();
    /**
     * Volatile, so writes show up for readers that do not hold mutex.
     */
    public volatile boolean loaded;
    public volatile TrackingHttpClient cachedSource;
    public volatile List pending;
}
