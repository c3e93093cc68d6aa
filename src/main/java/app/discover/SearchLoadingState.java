/*
 * Coroutine body for a Compose effect gated on search state. It proceeds only when the suggestion
 * list is non-empty or a search has already run, and the mode is `SEARCH_INPUT`. In that case it
 * reads the current loading flag. It writes no state, and `invoke` runs it once with no
 * suspension.
 */
package app.discover;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.MutableState;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;

import java.util.Collection;
import java.util.List;

public final class SearchLoadingState extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean $hasSearched;
    public final MutableState $loading$delegate;
    public final MutableState $searchMode$delegate;
    /**
     * Held as `Object` and cast to a `List` in `create` and to a `Collection` in `invokeSuspend`.
     */
    public final Object $suggestions;

    /**
     * The parameter order differs from the field order: the continuation comes first and
     * `hasSearched` last. `create` must keep passing the arguments in this order.
     */
    public SearchLoadingState(Continuation continuation, List list, MutableState mutableState, MutableState mutableState2, boolean hasSearched) {
        super(2, continuation);
        this.$suggestions = list;
        this.$hasSearched = hasSearched;
        this.$searchMode$delegate = mutableState;
        this.$loading$delegate = mutableState2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SearchLoadingState(continuation, (List) this.$suggestions, this.$searchMode$delegate, this.$loading$delegate, this.$hasSearched);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        ((SearchLoadingState) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown before any state is read.
        kotlin.ResultKt.throwOnFailure(obj);
        // Either condition on the left is enough. For example, empty suggestions after a completed
        // search still pass when the mode is `SEARCH_INPUT`.
        if ((!((Collection) this.$suggestions).isEmpty() || this.$hasSearched) && (SearchMode) this.$searchMode$delegate.getValue() == SearchMode.SEARCH_INPUT) {
            ((Boolean) this.$loading$delegate.getValue()).getClass();
        }
        return Unit.INSTANCE;
    }
}
