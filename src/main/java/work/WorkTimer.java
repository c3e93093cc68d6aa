/*
 * Tracks pending timeouts and their listeners by work id, with one lock guarding both maps.
 */
package work;

import j$.util.Objects;
import java.util.HashMap;
import app.media3.DelegatingWrapper;
import app.playback.Logger2;
import workmodel.WorkId;

public final class WorkTimer {
    public final HashMap timeoutTasks = new HashMap();
    public final HashMap listeners = new HashMap();
    public final Object lock = new Object();
    public final DelegatingWrapper delegate;

    static {
        Logger2.tag("WorkTimer");
    }

    public WorkTimer(DelegatingWrapper delegate) {
        this.delegate = delegate;
    }

    public final void stopTimer(final WorkId workGenerationalId) {
        synchronized (lock) {
            // The listener is removed only when a timeout was still pending. Once the timeout is
            // gone, a TimeoutRunnable that fires later for this id finds nothing and does no work.
            if (timeoutTasks.remove(workGenerationalId) != null) {
                Logger2 logger = Logger2.get();
                Objects.toString(workGenerationalId);
                logger.getClass();
                listeners.remove(workGenerationalId);
            }
        }
    }
}
