/*
 * Coroutine body that resets the focused row and item indices to 0 on every run. It needs no list
 * data, so focus returns to the first item of the first row regardless of result sizes. `create`
 * copies both states into a fresh instance, and `invoke` runs it once with no suspension.
 */
package app.discover;

import kotlin.coroutines.Continuation;
import app.playback.SearchScreenKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.MutableIntState;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;

public final class SearchStateSync extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableIntState $focusedItemIndex;
    public final MutableIntState $focusedRowIndex;

    /**
     * The row state comes first and the item state second, and `create` passes them back in that
     * same order.
     */
    public SearchStateSync(MutableIntState mutableIntState, MutableIntState mutableIntState2, Continuation continuation) {
        super(2, continuation);
        this.$focusedRowIndex = mutableIntState;
        this.$focusedItemIndex = mutableIntState2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SearchStateSync(this.$focusedRowIndex, this.$focusedItemIndex, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        ((SearchStateSync) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // Both writes are unconditional; nothing is read before them.
        SearchScreenKt.writeInt(this.$focusedRowIndex, 0);
        SearchScreenKt.setFocusIndex(this.$focusedItemIndex, 0);
        return Unit.INSTANCE;
    }
}
