/*
 * Coroutine body that passes the captured category's id to a one-argument callback. invoke builds
 * a fresh instance through create and runs the body once. The body never suspends, returns Unit,
 * and first rethrows any failure carried in the resume value.
 */
package app.home;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import com.zenvaria.tv.data.model.Category;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ItemIdDispatchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 $onOpenItemId;
    public final Category $item;

    public ItemIdDispatchCoroutine(Function1 function1, Category category, Continuation continuation) {
        super(2, continuation);
        this.$onOpenItemId = function1;
        this.$item = category;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ItemIdDispatchCoroutine coroutine = (ItemIdDispatchCoroutine) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ItemIdDispatchCoroutine(this.$onOpenItemId, this.$item, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // The id is read when the body runs, not when the coroutine is created. A null id is
        // passed to the callback unchanged.
        String id = this.$item.getId();
        this.$onOpenItemId.invoke(id);
        return Unit.INSTANCE;
    }
}
