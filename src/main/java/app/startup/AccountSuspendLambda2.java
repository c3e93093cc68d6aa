/*
 * Performs the same check as a separate class: given a StableMarker, the lambda answers true
 * unless it is a SignedOutAuthState. invoke casts the first argument, gets a fresh instance from
 * create with that marker in value, and calls invokeSuspend on it at once with Unit, so no
 * suspension takes place.
 */
package app.startup;

import com.zenvaria.tv.data.repository.SignedOutAuthState;
import com.zenvaria.tv.data.repository.StableMarker;

public final class AccountSuspendLambda2 extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public AccountSuspendLambda2(int arity, kotlin.coroutines.Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        StableMarker p = (StableMarker) value;
        return ((AccountSuspendLambda2) create(p, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation completion) {
        // Each call gets a fresh instance, and the marker is kept in value for invokeSuspend to read.
        AccountSuspendLambda2 accountSuspendLambda = new AccountSuspendLambda2(2, completion);
        accountSuspendLambda.value = obj;
        return accountSuspendLambda;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        // For example, a SignedOutAuthState gives false, any other marker gives true, and null
        // also gives true since instanceof fails on null.
        return !(((StableMarker) this.value) instanceof SignedOutAuthState);
    }

    public Object value;

}
