/*
 * Maps a list of EnrichedChannel values to a list of their source fields without suspending.
 * invoke creates a fresh instance for the given continuation and returns invokeSuspend's value
 * directly, so the caller receives the ArrayList of sources.
 */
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

public final class ItemIdCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List $channels;

    public ItemIdCollector(List channels, Continuation continuation) {
        super(2, continuation);
        this.$channels = channels;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ItemIdCollector) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ItemIdCollector(this.$channels, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        Iterable iterable = (Iterable) this.$channels;
        // collectionSizeOrDefault presizes the list from the input's size, using 10 only when the
        // input is not a Collection. Order is kept: the nth source comes from the nth channel. An
        // empty list gives an empty list, and an element that is not an EnrichedChannel fails the
        // cast.
        ArrayList sources = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            sources.add(((EnrichedChannel) it.next()).source);
        }
        return sources;
    }
}
