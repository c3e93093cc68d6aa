package app.livetv;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.MutableState;

/**
 * Coroutine body that trims the tree in the shared MutableState to the index pair in range;
 * create builds a fresh instance with the same state and range for each run.
 */
public final class TrackRangeClamp extends SuspendLambda implements Function2<Object, Object, Object> {

    public final MutableState state;

    public final Pair range;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new TrackRangeClamp(this.state, this.range, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        TrackRangeClamp trackRangeClamp = (TrackRangeClamp) create(coroutineScope, (Continuation) obj2);
        Unit unit2 = Unit.INSTANCE;
        trackRangeClamp.invokeSuspend(unit2);
        return unit2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MutableState mutableState2 = this.state;
        // The value is read once and reused, so the copy below is based on the same snapshot that
        // was clamped.
        EnrichedChannels value = (EnrichedChannels) mutableState2.getValue();
        Unit unit = Unit.INSTANCE;
        // An EMPTY value is left alone, so nothing is clamped or written before channels exist.
        if (value != EnrichedChannels.EMPTY) {
            CategoryTree categoryTree = value.tree;
            Pair pair3 = this.range;
            // Keep the tree within the currently visible index range
            CategoryTree clampedTree = CollectionUtils.clampTree(categoryTree, ((Number) pair3.getFirst()).intValue(), ((Number) pair3.getSecond()).intValue());
            // The state is written only when clampTree returns a different instance, so a range
            // that already fits leaves it untouched.
            if (clampedTree != value.tree) {
                mutableState2.setValue(EnrichedChannels.copy$default(value, clampedTree, null, 5));
            }
        }
        return unit;
    }

    public TrackRangeClamp(MutableState mutableState2, Pair pair3, Continuation continuation) {
        super(2, continuation);
        this.state = mutableState2;
        this.range = pair3;
    }
}
