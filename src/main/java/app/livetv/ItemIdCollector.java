package app.livetv;

import androidx.leanback.transition.c_2;
import app.coroutine.CoroutineScope;
import app.coroutine.context.Continuation;
import app.coroutine.internal.SuspendLambda;
import app.coroutine.intrinsics.CoroutineSingletons;
import app.functions.Function2;
import app.tv.lists.IterablesKt;
import app.types.Unit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Maps each channel to its source field, keeping order and duplicates.
 */
public final class ItemIdCollector extends SuspendLambda implements Function2 {
    public final List $channels;

    public ItemIdCollector(List list, Continuation continuation) {
        super(2, continuation);
        this.$channels = list;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ItemIdCollector) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new ItemIdCollector(this.$channels, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.J(obj);
        Iterable iterable = (Iterable) this.$channels;
        // Initial capacity comes from sizeOrDefault, with 10 as the fallback. It affects only
        // allocation, not the result.
        ArrayList arrayList = new ArrayList(IterablesKt.sizeOrDefault(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            // Every element must be an EnrichedChannel, or a ClassCastException is thrown. A null
            // source is added as it is.
            arrayList.add(((EnrichedChannel) it.next()).source);
        }
        return arrayList;
    }
}
