package app.livetv;

import androidx.compose.foundation.lazy.LazyListState;
import com.zenvaria.tv.data.model.EpgProgram;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Handles a program selection on a channel by running three callbacks in a fixed order.
 */
public final class RouteRunner implements kotlin.jvm.functions.Function1 {
    public final kotlin.jvm.functions.Function1 first;
    public final EnrichedChannel context;
    public final kotlin.jvm.functions.Function2 handler;
    public final int count;
    public final kotlinx.coroutines.Job[] slots;
    public final List items;
    public final int limit;
    public final OccurrenceTracker filter;
    public final kotlin.jvm.functions.Function1 next;
    public final kotlinx.coroutines.CoroutineScope resolver;
    public final androidx.compose.runtime.MutableState cache;
    public final androidx.compose.runtime.MutableState lookup;
    public final LinkedHashMap lookupMap;
    public final LazyListState store;
    public final List entries;
    public final int index;
    public final kotlin.jvm.functions.Function1 fallback;
    public final kotlin.jvm.functions.Function0 onSuccess;
    public final kotlin.jvm.functions.Function0 onError;
    public final androidx.compose.ui.focus.FocusRequester state;
    public final String title;
    public final androidx.compose.ui.focus.FocusRequester callback;

    /**
     * References are stored as given. Later changes to items, entries or lookupMap by whoever else
     * holds them show up in the next selection.
     */
    public RouteRunner(kotlin.jvm.functions.Function1 first, EnrichedChannel context, kotlin.jvm.functions.Function2 handler, int count, kotlinx.coroutines.Job[] slots, List items, int limit, OccurrenceTracker filter, kotlin.jvm.functions.Function1 next, kotlinx.coroutines.CoroutineScope resolver, androidx.compose.runtime.MutableState cache, androidx.compose.runtime.MutableState lookup, LinkedHashMap lookupMap, LazyListState store, List entries, int index, kotlin.jvm.functions.Function1 fallback, kotlin.jvm.functions.Function0 onSuccess, kotlin.jvm.functions.Function0 onError, androidx.compose.ui.focus.FocusRequester state, String title, androidx.compose.ui.focus.FocusRequester callback) {
        this.first = first;
        this.context = context;
        this.handler = handler;
        this.count = count;
        this.slots = slots;
        this.items = items;
        this.limit = limit;
        this.filter = filter;
        this.next = next;
        this.resolver = resolver;
        this.cache = cache;
        this.lookup = lookup;
        this.lookupMap = lookupMap;
        this.store = store;
        this.entries = entries;
        this.index = index;
        this.fallback = fallback;
        this.onSuccess = onSuccess;
        this.onError = onError;
        this.state = state;
        this.title = title;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj) {
        // A non-EpgProgram argument fails here with ClassCastException, before any callback runs.
        EpgProgram epgProgram = (EpgProgram) obj;
        // first gets only the channel; the selected program goes only to handler. Both run before
        // handleProgramSelected on every selection.
        this.first.invoke(this.context);
        this.handler.invoke(this.context, epgProgram);
        // count is stored fourth but passed last, because argument order follows
        // handleProgramSelected, not the fields.
        CollectionUtils.handleProgramSelected(this.slots, this.items, this.limit, this.filter, this.next, this.resolver, this.cache, this.lookup, this.lookupMap, this.store, this.entries, this.index, this.fallback, this.onSuccess, this.onError, this.state, this.title, this.callback, this.count);
        return kotlin.Unit.INSTANCE;
    }
}
