/*
 * Coroutine body that sets two int states to -1 unless keepSelections is true. create builds a
 * fresh instance carrying the same captured values for each run. invoke runs invokeSuspend once
 * and returns Unit without checking for suspension. The body never suspends, so no result is lost.
 */
package app.details;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import androidx.compose.runtime.MutableIntState;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

public final class ResetIntStatesLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Despite its name this is the second int state, separate from the boolean $keepSelections
     * flag below.
     */
    public final MutableIntState $keepSelections$delegate;
    public final boolean $keepSelections;
    public final MutableIntState $pendingEpisode$delegate;

    /**
     * The first state is stored as $pendingEpisode$delegate and the second as
     * $keepSelections$delegate. create must pass them back in that same order.
     */
    public ResetIntStatesLambda(boolean keepSelections, MutableIntState mutableIntState, MutableIntState mutableIntState2, Continuation continuation) {
        super(2, continuation);
        this.$keepSelections = keepSelections;
        this.$pendingEpisode$delegate = mutableIntState;
        this.$keepSelections$delegate = mutableIntState2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        boolean keepSelections = this.$keepSelections;
        MutableIntState mutableIntState = this.$pendingEpisode$delegate;
        MutableIntState mutableIntState2 = this.$keepSelections$delegate;
        return new ResetIntStatesLambda(keepSelections, mutableIntState, mutableIntState2, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ResetIntStatesLambda resetIntStatesLambda = (ResetIntStatesLambda) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        resetIntStatesLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in as the result is rethrown before any state is touched.
        ResultKt.throwOnFailure(obj);
        // Example: false sets both states to -1, while true leaves both unchanged.
        if (!this.$keepSelections) {
            this.$pendingEpisode$delegate.setIntValue(-1);
            this.$keepSelections$delegate.setIntValue(-1);
        }
        return Unit.INSTANCE;
    }
}
