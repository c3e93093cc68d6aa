/*
 * OkHttp event listener that maintains the owner's tasks map. callStart puts each call in with its
 * SystemClock.elapsedRealtime value, and callEnd, callFailed and canceled each remove that call
 * again.
 */
package app.playback2;

import android.os.SystemClock;
import java.io.IOException;
import okhttp3.EventListener;

public final class RequestTimeTracker extends EventListener {
    public final TaskRegistry owner;

    public RequestTimeTracker(TaskRegistry taskRegistry) {
        this.owner = taskRegistry;
    }

    @Override
    public final void callEnd(okhttp3.Call requestContext) {
        this.owner.tasks.remove(requestContext);
    }

    @Override
    public final void callFailed(okhttp3.Call requestContext, IOException exception) {
        this.owner.tasks.remove(requestContext);
    }

    // Records when the request started
    @Override
    public final void callStart(okhttp3.Call requestContext) {
        this.owner.tasks.put(requestContext, SystemClock.elapsedRealtime());
    }

    @Override
    public final void canceled(okhttp3.Call requestContext) {
        this.owner.tasks.remove(requestContext);
    }
}
