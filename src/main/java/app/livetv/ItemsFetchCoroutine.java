package app.livetv;

import java.util.List;
import java.util.Set;

public final class ItemsFetchCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final List items;
    public final Set keys;
    public final Set tags;
    public final Set filters;
    public final int limit;

    public ItemsFetchCoroutine(List list, Set set, Set set2, Set set3, int i, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.items = list;
        this.keys = set;
        this.tags = set2;
        this.filters = set3;
        this.limit = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) obj;
        // create builds a fresh instance bound to the given continuation, so each invoke runs on its
        // own copy and leaves this instance untouched.
        return ((ItemsFetchCoroutine) create(scope, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ItemsFetchCoroutine(this.items, this.keys, this.tags, this.filters, this.limit, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        List items = this.items;
        // Caps the count at the list size. For example, 50 items with limit 20 gives 20, and 3
        // items with limit 20 gives 3.
        int min = Math.min(items.size(), this.limit);
        return KeywordSets.collectMatches(items, "all", this.keys, this.tags, this.filters, min);
    }
}
