package app.livetv;

import app.sync.ChannelSnapshot;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Asks repository for the items matching query. It passes the snapshot's channels, the shared seen
 * set and filters.
 */
public final class MergeCache extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final String query;
    public final ChannelSnapshot client;
    public final LinkedHashSet seen;
    public final List filters;
    public final LiveCategoryIndex repository;

    public MergeCache(final LiveCategoryIndex repository, final String query, final ChannelSnapshot client, final LinkedHashSet seen, final List filters, final kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
        this.query = query;
        this.client = client;
        this.seen = seen;
        this.filters = filters;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((MergeCache) create((kotlinx.coroutines.CoroutineScope) o, (kotlin.coroutines.Continuation) o2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object o, final kotlin.coroutines.Continuation continuation) {
        return new MergeCache(this.repository, this.query, this.client, this.seen, this.filters, continuation);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final kotlin.coroutines.intrinsics.CoroutineSingletons coroutine_SUSPENDED = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(o);
        // channelsState is read when invokeSuspend runs, not when the instance is built, so the latest
        // channels are used. The value must be a Collection, or the cast throws.
        return this.repository.itemsFor(this.query, (Collection) this.client.channelsState.d(), this.seen, this.filters);
    }
}
