package app.home;

import app.coroutine.context.Continuation;
import base.Unit;
import com.zenvaria.tv.data.model.Category;
import continuations.SuspendLambda;
import functions.Function1;
import functions.Function2;
import intrinsics.CoroutineSingletons;

/**
 * When run, passes the captured category's id to $onOpenItemId once. It never suspends and always
 * returns Unit.
 */
public final class ItemIdPublishCoroutine extends SuspendLambda implements Function2 {
    public final Function1 $onOpenItemId;
    public final Category $item;

    public ItemIdPublishCoroutine(Function1 function1, Category category, Continuation continuation) {
        super(2, continuation);
        this.$onOpenItemId = function1;
        this.$item = category;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A new instance is made on each invoke. The receiver obj is not kept by create.
        ItemIdPublishCoroutine coroutine = (ItemIdPublishCoroutine) create((Continuation) obj2, obj);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new ItemIdPublishCoroutine(this.$onOpenItemId, this.$item, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        // The id is read when the body runs, not when the coroutine is built.
        String id = this.$item.getId();
        this.$onOpenItemId.invoke(id);
        return Unit.INSTANCE;
    }
}
