/*
 * Coroutine body that clamps the category tree held in a channels state to an index range given as
 * a pair. It reads the state once and leaves the EMPTY value alone. It writes back a copy only
 * when clampTree returns a different tree object. It never suspends; invoke runs a fresh copy from
 * create and returns Unit.
 */
package app.livetv;

import androidx.leanback.transition.c_2;
import app.coroutine.context.Continuation;
import concurrency.CoroutineScope;
import core.Pair3;
import core.Unit;
import coroutines.SuspendLambda;
import intrinsics.CoroutineSingletons;
import lambdas.Function2;
import runtime.MutableState2;

public final class TrackRangeClamp extends SuspendLambda implements Function2 {

    public final MutableState2 state;

    /**
     * The pair's first and second values are read as numbers and passed to clampTree as the two
     * bounds.
     */
    public final Pair3 range;

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new TrackRangeClamp(this.state, this.range, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        TrackRangeClamp trackRangeClamp = (TrackRangeClamp) create((Continuation) obj2, coroutineScope);
        Unit unit2 = Unit.INSTANCE;
        trackRangeClamp.invokeSuspend(unit2);
        return unit2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.J(obj);
        MutableState2 mutableState2 = this.state;
        EnrichedChannels value = (EnrichedChannels) mutableState2.getValue();
        Unit unit = Unit.INSTANCE;
        // This is an identity check, so only the EMPTY instance itself is skipped.
        if (value != EnrichedChannels.EMPTY) {
            CategoryTree categoryTree = value.tree;
            Pair3 pair3 = this.range;
            // Keep the tree within the currently visible index range
            CategoryTree clampedTree = CollectionUtils.clampTree(categoryTree, ((Number) pair3.first).intValue(), ((Number) pair3.second).intValue());
            // This is a reference comparison: when clampTree returns the same tree object, nothing
            // is written back to the state.
            if (clampedTree != value.tree) {
                // The copy made by copy$default carries the clamped tree and replaces the state's
                // value.
                mutableState2.setValue(EnrichedChannels.copy$default(value, clampedTree, null, 5));
            }
        }
        return unit;
    }

    public TrackRangeClamp(MutableState2 mutableState2, Pair3 pair3, Continuation continuation) {
        super(2, continuation);
        this.state = mutableState2;
        this.range = pair3;
    }
}
