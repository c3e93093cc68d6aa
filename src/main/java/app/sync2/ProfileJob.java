/*
 * Suspendable lambda bound to a fixed scope that reports whether the cache holds default-profile
 * rows for that scope's user. invoke makes a fresh copy through create with the caller's
 * completion and runs the body at once. Unlike the jobs that ask the manager for the current
 * scope, this one answers for the scope it was built with.
 */
package app.sync2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

public final class ProfileJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final UserSyncManager manager;
    public final Scope scope;

    /**
     * Unlike the sibling jobs, this constructor takes the completion first; create keeps that
     * order.
     */
    public ProfileJob(Continuation completion, Scope scope, UserSyncManager manager) {
        super(2, completion);
        this.manager = manager;
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) receiver;
        return ((ProfileJob) create(coroutineScope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object receiver, Continuation completion) {
        UserSyncManager manager = this.manager;
        return new ProfileJob(completion, scope, manager);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        return manager.cache.hasDefaultUserRows(scope.userId);
    }
}
