/*
 * A coroutine body that, when run, clears the shared seekOverlaySuppressed state by setting it to
 * false. It reads nothing else and never suspends.
 */
package app.playback2;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

public final class ResetFlagCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState $seekOverlaySuppressed$delegate;

    public ResetFlagCoroutine(MutableState seekOverlaySuppressed, Continuation continuation) {
        super(2, continuation);
        this.$seekOverlaySuppressed$delegate = seekOverlaySuppressed;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The scope value is ignored. The new instance wraps the same state object, so every run
        // writes to that one state.
        return new ResetFlagCoroutine(this.$seekOverlaySuppressed$delegate, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        ResetFlagCoroutine resetFlagCoroutine = (ResetFlagCoroutine) create(coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        resetFlagCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        String tag = PlaybackUtils.TAG;
        // Writes false unconditionally, even if the flag is already false. A run that starts with
        // a failed result throws before reaching this write.
        this.$seekOverlaySuppressed$delegate.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
