package app.playback2;

import android.os.SystemClock;
import java.io.IOException;
import rh.v_2;

/**
 * owner.tasks holds start times only for requests in flight. c adds an entry, and a, b and d
 * remove it. elapsedRealtime is monotonic, so wall-clock changes don't skew durations.
 */
public final class RequestTimeTracker extends v_2 {
    public final TaskRegistry owner;

    public RequestTimeTracker(TaskRegistry taskRegistry) {
        this.owner = taskRegistry;
    }

    @Override
    public final void a(wh.h requestContext) {
        this.owner.tasks.remove(requestContext);
    }

    @Override
    public final void b(wh.h requestContext, IOException exception) {
        this.owner.tasks.remove(requestContext);
    }

    // Records when the request started
    @Override
    public final void c(wh.h requestContext) {
        this.owner.tasks.put(requestContext, SystemClock.elapsedRealtime());
    }

    @Override
    public final void d(wh.h requestContext) {
        this.owner.tasks.remove(requestContext);
    }
}
