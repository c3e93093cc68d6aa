package app.livetv;

/**
 * Coroutine that nulls slot 0 of the captured array. The same array reference is reused by create, so
 * the caller sees the cleared slot. An empty array throws ArrayIndexOutOfBoundsException.
 */
public final class ClearFirstSlotCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final String[] $input;


    public ClearFirstSlotCoroutine(String[] strArr, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$input = strArr;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The result of invokeSuspend is discarded and unit is always returned.
        ClearFirstSlotCoroutine coroutine = (ClearFirstSlotCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new ClearFirstSlotCoroutine(this.$input, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        // Clear the first element (index 0) of the array
        this.$input[0] = null;
        return kotlin.Unit.INSTANCE;
    }
}
