/*
 * A suspend task whose only job is to call releaseSession on its owner and finish with Done.
 * Calling call builds a new instance bound to the given continuation and runs it at once.
 */
package app.thumbnail;

import async.Resumable;
import callbacks.Callback2;
import markers.SuspendMarker;
import results.Done;
import scope.TaskScope;
import sync.SharedState;
import tasks.SuspendTask;

public final class RefreshCoroutine extends SuspendTask implements Callback2 {
    public final SeekPreviewManager owner;

    public RefreshCoroutine(SeekPreviewManager seekPreviewManager, Resumable continuation) {
        super(2, continuation);
        this.owner = seekPreviewManager;
    }

    @Override
    public final Object call(Object obj, Object obj2) {
        return ((RefreshCoroutine)this.create((Resumable) obj2, (TaskScope) obj)).execute((Object) Done.INSTANCE);

    }

    @Override
    public final Resumable create(Resumable continuation, Object obj) {
        return new RefreshCoroutine(this.owner, continuation);
    }

    @Override
    public final Object execute(Object obj) {
        SuspendMarker coroutineSingletons = SuspendMarker.COROUTINE_SUSPENDED;
        // The incoming result is passed to c_2.J before the session is released.
        androidx.leanback.transition.c_2.J(obj);
        SharedState sharedState = SeekPreviewManager.SHARED_STATE;
        this.owner.releaseSession();
        return Done.INSTANCE;
    }
}
