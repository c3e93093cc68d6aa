package app.thumbnail;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/**
 * Coroutine body that releases the owner's session without checking the track, unlike
 * ResetOnMatchTask.
 */
public final class ClearCacheTask extends SuspendLambda implements Function2<Object, Object, Object> {

    public final SeekPreviewManager owner;

    public ClearCacheTask(SeekPreviewManager owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each continuation gets a fresh copy that carries only the owner.
        ClearCacheTask next = new ClearCacheTask(this.owner, continuation);
        return next;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        CoroutineScope scope = (CoroutineScope) p1;
        ClearCacheTask task = (ClearCacheTask) create(scope, (Continuation) p2);
        return (task).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons single = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        CoroutineScope scope = SeekPreviewManager.SCOPE;
        this.owner.releaseSession();
        return Unit.INSTANCE;
    }
}
