package app.thumbnail;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import sync.SharedState;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class RefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SeekPreviewManager owner;

    public RefreshCoroutine(SeekPreviewManager seekPreviewManager, Continuation continuation) {
        super(2, continuation);
        this.owner = seekPreviewManager;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call makes a fresh instance bound to the given continuation and runs it right away.
        return ((RefreshCoroutine)this.create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend((Object) Unit.INSTANCE);

    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RefreshCoroutine(this.owner, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        SharedState sharedState = SeekPreviewManager.SHARED_STATE;
        // Releases the session and finishes without ever suspending.
        this.owner.releaseSession();
        return Unit.INSTANCE;
    }
}
