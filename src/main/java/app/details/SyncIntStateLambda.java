/*
 * Coroutine body that copies the UI state's autoPlayCountdown into prevAutoPlayCountdown, but only
 * while the countdown is above zero. A later zero or negative countdown leaves the last stored
 * value in place. create makes a fresh instance with the same two states. invoke runs the body
 * once and returns Unit, because the body never suspends.
 */
package app.details;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import app.ui.details.DetailsScreenKt;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

public final class SyncIntStateLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The value is cast to DetailsUiState when read, so this state must hold one.
     */
    public final MutableState $uiState$delegate;
    public final MutableIntState $prevAutoPlayCountdown$delegate;

    public SyncIntStateLambda(Continuation continuation, MutableState mutableState, MutableIntState mutableIntState) {
        super(2, continuation);
        this.$uiState$delegate = mutableState;
        this.$prevAutoPlayCountdown$delegate = mutableIntState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SyncIntStateLambda(continuation, this.$uiState$delegate, this.$prevAutoPlayCountdown$delegate);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        SyncIntStateLambda syncIntStateLambda = (SyncIntStateLambda) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        syncIntStateLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in as the result is rethrown before the state is read.
        ResultKt.throwOnFailure(obj);
        State uiState$delegate = this.$uiState$delegate;
        // Example: a countdown of 5 stores 5, and a later 0 leaves 5 stored.
        if (((DetailsUiState) uiState$delegate.getValue()).autoPlayCountdown > 0) {
            int countdown = ((DetailsUiState) uiState$delegate.getValue()).autoPlayCountdown;
            DetailsScreenKt.setIntState(this.$prevAutoPlayCountdown$delegate, countdown);
        }
        return Unit.INSTANCE;
    }
}
