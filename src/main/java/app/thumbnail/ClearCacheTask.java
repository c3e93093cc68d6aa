/*
 * Tells the owning SeekPreviewManager to release its session. invoke builds a fresh task through v
 * and runs invokeSuspend at once with Unit. Nothing suspends, so the release happens inside that
 * call.
 */
package app.thumbnail;

import app.coroutine.CoroutineScope;
import app.coroutine.context.Continuation;
import app.coroutine.internal.SuspendLambda;
import app.coroutine.intrinsics.CoroutineSingletons;
import app.coroutine.scope.ScopeHandle;
import app.functions.Function2;
import app.lang.Unit;

public final class ClearCacheTask extends SuspendLambda implements Function2 {

    public final SeekPreviewManager owner;

    public ClearCacheTask(SeekPreviewManager owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return v(continuation, value);
    }

    /**
     * Shared builder for create and invoke. Each call returns a new task with the same owner, so
     * one instance can be launched again.
     */
    public final Continuation v(Continuation continuation, Object value) {
        ClearCacheTask next = new ClearCacheTask(this.owner, continuation);
        return next;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        CoroutineScope scope = (CoroutineScope) p1;
        ClearCacheTask task = (ClearCacheTask) v((Continuation) p2, scope);
        return (task).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons single = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        ScopeHandle scope = SeekPreviewManager.SCOPE;
        // This call is the task's only effect on the owner.
        this.owner.releaseSession();
        return Unit.INSTANCE;
    }
}
