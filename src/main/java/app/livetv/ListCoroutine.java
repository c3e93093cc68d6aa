package app.livetv;

import java.util.List;

public final class ListCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final List list;

    public ListCoroutine(List list, kotlin.coroutines.Continuation cont) { super(2, cont); this.list = list; }
    @Override
    public final Object invoke(Object obj, Object obj2) { return ((ListCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE); }

    @Override
    public final kotlin.coroutines.Continuation create(Object object, kotlin.coroutines.Continuation completion) { return new ListCoroutine(list, completion); }

    @Override
    public final Object invokeSuspend(Object object) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons2 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(object);
        // Finishes in one pass without suspending. create copies only the list reference, so later
        // changes to that list show up here.
        return CollectionUtils.toDisplayList(this.list);
    }
}
