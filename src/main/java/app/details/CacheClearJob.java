package app.details;

import app.ui.details.DetailsScreenKt;

/**
 * Coroutine body that sets the playing state to false once. Like CacheResetJob it never suspends,
 * so a call to invoke completes the work immediately.
 */
public final class CacheClearJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final androidx.compose.runtime.MutableState $playing$delegate;

    public CacheClearJob(androidx.compose.runtime.MutableState mutableState2, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$playing$delegate = mutableState2;
    }

    /**
     * The second argument is the continuation and the first is the scope. The cast order here must
     * match create's parameter order.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((CacheClearJob) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new CacheClearJob(this.$playing$delegate, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        DetailsScreenKt.setPlayingValue(this.$playing$delegate, false);
        return kotlin.Unit.INSTANCE;
    }
}
