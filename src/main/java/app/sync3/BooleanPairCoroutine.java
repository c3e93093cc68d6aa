/*
 * Turns two boolean arguments into a kotlin Pair of boxed Booleans through the suspend-lambda
 * machinery. invoke unboxes the arguments, builds a fresh instance bound to the caller's
 * continuation, stores the flags in its fields and at once runs invokeSuspend, which reads them
 * back. No step suspends, so the Pair is returned directly to the caller.
 */
package app.sync3;

import kotlin.ResultKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class BooleanPairCoroutine extends SuspendLambda implements Function3<Object, Object, Object, Object> {

    public boolean first;

    public boolean second;

    public BooleanPairCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        boolean first = this.first;
        boolean second = this.second;
        return new Pair(Boolean.valueOf(first), Boolean.valueOf(second));
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // A null or non-Boolean argument fails here with a NullPointerException or
        // ClassCastException, before any instance is made.
        boolean first = ((Boolean) obj).booleanValue();
        boolean second = ((Boolean) obj2).booleanValue();
        Continuation continuation = (Continuation) obj3;
        BooleanPairCoroutine booleanPairCoroutine = new BooleanPairCoroutine(3, continuation);
        booleanPairCoroutine.first = first;
        booleanPairCoroutine.second = second;
        return booleanPairCoroutine.invokeSuspend(Unit.INSTANCE);
    }
}
