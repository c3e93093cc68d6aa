/*
 * Coroutine body that keeps the focused row and item indices inside the current search result
 * rows. It first bounds the row index to the row count, then looks up the `Category` at that row
 * and bounds the item index to that category's item count. Out-of-range or missing data falls back
 * to index 0. `invoke` runs it once with no suspension.
 */
package app.discover;

import kotlin.coroutines.Continuation;
import app.playback.SearchScreenKt;
import com.zenvaria.tv.data.model.Category;
import ranges.KeyCodeMapper;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.MutableIntState;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;

import java.util.List;

public final class SearchPrefetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableIntState $focusedItemIndex;
    public final MutableIntState $focusedRowIndex;
    public final Object $resultRows;

    public SearchPrefetcher(List list, MutableIntState mutableIntState, MutableIntState mutableIntState2, Continuation continuation) {
        super(2, continuation);
        this.$resultRows = list;
        this.$focusedRowIndex = mutableIntState;
        this.$focusedItemIndex = mutableIntState2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SearchPrefetcher((List) this.$resultRows, this.$focusedRowIndex, this.$focusedItemIndex, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        ((SearchPrefetcher) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        MutableIntState mutableIntState = this.$focusedRowIndex;
        int rowIndex = mutableIntState.getIntValue();
        Object resultRows = this.$resultRows;
        // With no rows this is -1, and the ternary raises the upper bound to 0, so the row index
        // becomes 0.
        int lastRow = ((List) resultRows).size() - 1;
        // For example, with 3 rows a focused row of 5 becomes 2, and a row of -1 becomes 0.
        SearchScreenKt.writeInt(mutableIntState, KeyCodeMapper.clamp(rowIndex, 0, lastRow < 0 ? 0 : lastRow));
        // The row state is read again after `writeInt` rather than reusing `rowIndex`, so the
        // lookup uses the bounded row. `getOrNull` returns null when there are no rows.
        Category category = (Category) kotlin.collections.CollectionsKt.getOrNull((List) resultRows, mutableIntState.getIntValue());
        List items;
        int size;
        // Without a focused row the item index is clamped to 0.
        if (category != null && (items = category.getItems()) != null) {
            size = items.size();
        } else {
            // A size of 1 gives an upper bound of 0. An empty item list gives -1, which the
            // ternary below also turns into 0.
            size = 1;
        }
        int lastItem = size - 1;
        MutableIntState mutableIntState2 = this.$focusedItemIndex;
        // For example, if row 2 has 4 items, an item index of 7 becomes 3.
        SearchScreenKt.setFocusIndex(mutableIntState2, KeyCodeMapper.clamp(mutableIntState2.getIntValue(), 0, lastItem < 0 ? 0 : lastItem));
        return Unit.INSTANCE;
    }
}
