/*
 * Suspend lambda that receives an index and, if it is zero or more, passes the category's id and
 * that index to the captured two-argument callback source. invoke unboxes the index, and create
 * stores it in a fresh instance beside the same callback and category. invokeSuspend then makes
 * the check and the call, and invoke always returns kotlin.Unit.
 */
package app.home;

import com.zenvaria.tv.data.model.Category;

public final class SaveIndexCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public int index;
    public final Category item;
    public final kotlin.jvm.functions.Function2 source;

    public SaveIndexCoroutine(kotlin.jvm.functions.Function2 source, Category category, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.source = source;
        this.item = category;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is an index, not a scope. It is unboxed here and boxed again for create.
        int intValue = ((Number) obj).intValue();
        SaveIndexCoroutine saveIndexCoroutine = (SaveIndexCoroutine) create(intValue, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        saveIndexCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        SaveIndexCoroutine saveIndexCoroutine = new SaveIndexCoroutine(this.source, this.item, continuation);
        // create needs a Number as its first argument; any other type fails with a
        // ClassCastException.
        saveIndexCoroutine.index = ((Number) obj).intValue();
        return saveIndexCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        int i = this.index;
        // Negative indexes are dropped: -1 makes no call, while 0 calls source with the id and 0.
        if (i >= 0) {
            // new Integer(i) boxes a fresh object on each call instead of going through
            // Integer.valueOf.
            this.source.invoke(this.item.getId(), new Integer(i));
        }
        return kotlin.Unit.INSTANCE;
    }
}
