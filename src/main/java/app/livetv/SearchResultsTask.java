package app.livetv;

import app.sync.ChannelSnapshot;
import java.util.List;

/**
 * Coroutine body that builds one channel window from the captured query, token, snapshot and
 * paging values. The body makes one plain call and returns its result.
 */
public final class SearchResultsTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final List items;
    public final int pageSize;
    public final androidx.compose.runtime.MutableState queryState;
    public final String query;
    public final String label;
    public final boolean enabled;
    public final String token;
    public final ChannelSnapshot source;

    public SearchResultsTask(List list, int n, androidx.compose.runtime.MutableState mutableState, String string, String string2, boolean bl, String string3, ChannelSnapshot channelSnapshot, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.items = list;
        this.pageSize = n;
        this.queryState = mutableState;
        this.query = string;
        this.label = string2;
        this.enabled = bl;
        this.token = string3;
        this.source = channelSnapshot;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((SearchResultsTask) this.create((kotlinx.coroutines.CoroutineScope) object, (kotlin.coroutines.Continuation) object2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object object, kotlin.coroutines.Continuation continuation) {
        // Each launch gets a fresh instance with the same captured values and the new
        // continuation.
        SearchResultsTask searchResultsTask = new SearchResultsTask(this.items, this.pageSize, this.queryState, this.query, this.label, this.enabled, this.token, this.source, continuation);
        return searchResultsTask;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(object);
        // Items and pageSize go last, after source. This order follows the call, not the field
        // order.
        return ChannelWindowLoader.buildWindow(this.queryState, this.query, this.enabled, this.token, this.source, this.items, this.pageSize);
    }
}
