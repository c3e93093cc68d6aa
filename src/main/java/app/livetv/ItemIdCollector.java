package app.livetv;

import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Maps each channel to its source field, keeping order and duplicates.
 */
public final class ItemIdCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List $channels;

    public ItemIdCollector(List channels, Continuation continuation) {
        super(2, continuation);
        this.$channels = channels;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ItemIdCollector) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ItemIdCollector(this.$channels, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Iterable iterable = (Iterable) this.$channels;
        // Initial capacity comes from sizeOrDefault, with 10 as the fallback. It affects only
        // allocation, not the result.
        ArrayList sources = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            // Every element must be an EnrichedChannel, or a ClassCastException is thrown. A null
            // source is added as it is.
            sources.add(((EnrichedChannel) it.next()).source);
        }
        return sources;
    }
}
