package app.livetv;

import names.ChannelNames;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Keeps items whose id prefix is in allowedKeys and whose cleaned name equals host exactly, with
 * case counted. Input order is kept, and an empty items list gives an empty result.
 */
public final class FilterMatchingItems extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final List items;
    public final HashSet allowedKeys;
    public final String host;

    public FilterMatchingItems(final List items, final HashSet allowedKeys, final String host, final kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.items = items;
        this.allowedKeys = allowedKeys;
        this.host = host;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((FilterMatchingItems) create((kotlinx.coroutines.CoroutineScope) o, (kotlin.coroutines.Continuation) o2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object o, final kotlin.coroutines.Continuation continuation) {
        return new FilterMatchingItems(this.items, this.allowedKeys, this.host, continuation);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final kotlin.coroutines.intrinsics.CoroutineSingletons coroutine_SUSPENDED = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(o);
        final Iterable iterable = this.items;
        final ArrayList list = new ArrayList();
        for (final Object next : iterable) {
            final EnrichedChannel enrichedChannel = (EnrichedChannel) next;
            final String id = enrichedChannel.source.getId();
            final char c = ':';
            // Part of the id before the first ':' (the whole id if there is none)
            final String substringBefore = kotlin.text.StringsKt.substringBefore(id, c, id);
            // The && short-circuits, so cleanName runs only for items with an allowed prefix. A
            // null host never matches.
            if (this.allowedKeys.contains(substringBefore) && ChannelNames.cleanName(enrichedChannel.source.getName()).equals(this.host)) {
                list.add(next);
            }
        }
        return list;
    }
}
