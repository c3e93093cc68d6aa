package app.home;

/**
 * Clears the player lock unless the reset is forced and not yet expired.
 */
public final class ResetFlagCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final boolean expired;
    public final boolean force;
    public final PlayerStateHolder source;

    public ResetFlagCoroutine(boolean z, boolean z2, PlayerStateHolder playerStateHolder, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.force = z;
        this.expired = z2;
        this.source = playerStateHolder;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        ResetFlagCoroutine resetFlagCoroutine = (ResetFlagCoroutine) create(coroutineScope, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        resetFlagCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ResetFlagCoroutine(this.force, this.expired, this.source, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // A forced reset that has not expired leaves the lock as it is. Every other combination
        // clears it.
        if (this.force && !this.expired) {
            return kotlin.Unit.INSTANCE;
        }
        PlayerStateHolder playerStateHolder = this.source;
        // Writes only when locked, so an unlocked state gets no redundant write.
        if (playerStateHolder.lock.isLocked()) {
            playerStateHolder.lock.state.setValue(Boolean.FALSE);
        }
        return kotlin.Unit.INSTANCE;
    }
}
