package app.details;

import app.ui.details.DetailsScreenKt;

/**
 * Coroutine body that clears the visible state once. It contains no suspension point, so it
 * finishes within the first call to invokeSuspend.
 */
public final class CacheResetJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final androidx.compose.runtime.MutableState $visible$delegate;

    public CacheResetJob(androidx.compose.runtime.MutableState mutableState2, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$visible$delegate = mutableState2;
    }

    /**
     * Builds a fresh instance through create for every call and runs it. That keeps the captured state
     * holder but never reuses this instance's continuation.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((CacheResetJob) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new CacheResetJob(this.$visible$delegate, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Sets the state held in $visible$delegate to false and returns the unit value without
        // suspending.
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        DetailsScreenKt.setVisibleValue(this.$visible$delegate, false);
        return kotlin.Unit.INSTANCE;
    }
}
