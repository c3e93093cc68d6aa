package app.sync;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

/**
 * Suspend block that turns the view model's playback flag off.
 */
public final class DisableFlagContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TvViewModel this$0;

    public DisableFlagContinuation(TvViewModel tvViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = tvViewModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        // This always returns Unit. The block has no result of its own, so the value from
        // invokeSuspend is not passed on.
        DisableFlagContinuation disableFlagContinuation = (DisableFlagContinuation) create(coroutineScope, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        disableFlagContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DisableFlagContinuation(this.this$0, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        this.this$0.setPlaybackFlag(false);
        return Unit.INSTANCE;
    }
}
