/*
 * Coroutine body that keeps the selected row index and the hero index inside the current
 * quick-filter rows. It bounds the selected row to the row count first, then bounds the hero index
 * to the filter count of the `DiscoverQuickFilterRow` at that row. When there are no rows or no
 * filters, both indices fall back to 0. `invoke` runs it once with no suspension.
 */
package app.discover;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.playback.SearchScreenKt;
import ranges.KeyCodeMapper;
import androidx.compose.runtime.MutableIntState;
import kotlinx.coroutines.CoroutineScope;

import java.util.List;

public final class SearchResultsCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List $rows;
    public final MutableIntState $selectedRowIndex;
    /**
     * Despite its name, this state is written through `setSelectedHeroIndex` below.
     */
    public final MutableIntState $focusedRowIndex;

    public SearchResultsCollector(List list, MutableIntState mutableIntState, MutableIntState mutableIntState2, Continuation continuation) {
        super(2, continuation);
        this.$rows = list;
        this.$selectedRowIndex = mutableIntState;
        this.$focusedRowIndex = mutableIntState2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SearchResultsCollector(this.$rows, this.$selectedRowIndex, this.$focusedRowIndex, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        ((SearchResultsCollector) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // Keep both indices inside the current bounds, never below 0.
        MutableIntState selectedRowIndex = this.$selectedRowIndex;
        int rowIndex = selectedRowIndex.getIntValue();
        List rows = this.$rows;
        int lastRow = rows.size() - 1;
        // For example, with 4 rows a selected row of 6 becomes 3; with no rows it becomes 0.
        SearchScreenKt.setSelectedRowIndex(selectedRowIndex, KeyCodeMapper.clamp(rowIndex, 0, lastRow < 0 ? 0 : lastRow));
        MutableIntState mutableIntState = this.$focusedRowIndex;
        int heroIndex = mutableIntState.getIntValue();
        // Reads the selected row again after the write, so the filter lookup uses the bounded
        // index; `getOrNull` yields null when the list is empty.
        DiscoverQuickFilterRow row = (DiscoverQuickFilterRow) kotlin.collections.CollectionsKt.getOrNull(rows, selectedRowIndex.getIntValue());
        int size;
        if (row != null) {
            size = row.filters.size();
        } else {
            size = 0;
        }
        // With no row the bound is -1, which the ternary turns into 0.
        int lastHero = size - 1;
        // For example, if row 3 has 2 filters, a hero index of 5 becomes 1.
        SearchScreenKt.setSelectedHeroIndex(mutableIntState, KeyCodeMapper.clamp(heroIndex, 0, lastHero < 0 ? 0 : lastHero));
        return Unit.INSTANCE;
    }
}
