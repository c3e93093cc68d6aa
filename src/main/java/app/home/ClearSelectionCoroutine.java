/*
 * Coroutine body that resets three UI states: a loading flag goes to false, a pending flag goes to
 * true, and an int progress goes to 0. The reset is skipped when an item is selected and the width
 * state already holds a value. invoke makes a fresh copy through create and runs invokeSuspend
 * once; the body never suspends and returns Unit.
 */
package app.home;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

public final class ClearSelectionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean $itemSelected;
    public final MutableState $widthState;
    public final MutableState $isLoadingState2;
    public final MutableState $isReadyState2;
    public final MutableIntState $progressState2;

    /**
     * The boolean comes last in the constructor although it is the first field. create passes the
     * captured values back in this same order.
     */
    public ClearSelectionCoroutine(Continuation continuation, MutableState mutableState2, MutableState mutableState22,
            MutableState mutableState23, MutableIntState mutableIntState, boolean itemSelected) {
        super(2, continuation);
        this.$itemSelected = itemSelected;
        this.$widthState = mutableState2;
        this.$isLoadingState2 = mutableState22;
        this.$isReadyState2 = mutableState23;
        this.$progressState2 = mutableIntState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ClearSelectionCoroutine coroutine = (ClearSelectionCoroutine) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ClearSelectionCoroutine(continuation, this.$widthState, this.$isLoadingState2,
                this.$isReadyState2, this.$progressState2, this.$itemSelected);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure carried in the resume value before any state is touched.
        kotlin.ResultKt.throwOnFailure(obj);
        // Example: with itemSelected true and a non-null width value, all three states stay as
        // they are. With itemSelected false, the reset always happens.
        if (this.$itemSelected) {
            Object marker = BackdropKt.movieGenreNames;
            if (this.$widthState.getValue() == null) {
                BackdropKt.setFlagState(this.$isLoadingState2, false);
                BackdropKt.setPendingState(this.$isReadyState2, true);
                this.$progressState2.setIntValue(0);
            }
        } else {
            BackdropKt.setFlagState(this.$isLoadingState2, false);
            BackdropKt.setPendingState(this.$isReadyState2, true);
            this.$progressState2.setIntValue(0);
        }
        return Unit.INSTANCE;
    }
}
