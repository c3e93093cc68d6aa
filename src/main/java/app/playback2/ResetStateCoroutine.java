/*
 * Coroutine body that sets visibleState to false and selectedIndex to -1. create copies both
 * states into a new instance, and invoke runs its body directly. The body never suspends, so both
 * writes are done when invoke returns Unit.
 */
package app.playback2;

public final class ResetStateCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final androidx.compose.runtime.MutableState visibleState;
    public final androidx.compose.runtime.MutableIntState selectedIndex;

    public ResetStateCoroutine(kotlin.coroutines.Continuation continuation, androidx.compose.runtime.MutableState visibleState, androidx.compose.runtime.MutableIntState selectedIndex) {
        super(2, continuation);
        this.visibleState = visibleState;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        // create needs no scope, since the body only writes the two states it was given.
        ResetStateCoroutine coroutine = (ResetStateCoroutine) create(coroutineScope, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ResetStateCoroutine(continuation, this.visibleState, this.selectedIndex);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure result, before either state is
        // touched.
        kotlin.ResultKt.throwOnFailure(obj);
        String str = PlaybackUtils.TrackTag;
        this.visibleState.setValue(Boolean.FALSE);
        // -1 lies below every valid list index, so after the reset no entry counts as selected.
        this.selectedIndex.setIntValue(-1);
        return kotlin.Unit.INSTANCE;
    }
}
