package app.sync2;

import continuations.Continuation;
import coroutines.SuspendLambda;
import functions.Function2;
import intrinsics.CoroutineSingletons;
import scopes.CoroutineScope;
import units.Unit;

/**
 * Checks whether the cache holds any rows for the scope's user under the default profile.
 */
public final class ProfileJob extends SuspendLambda implements Function2 {
    public final UserSyncManager manager;
    public final Scope scope;

    /**
     * Unlike the other jobs, completion comes first and manager last.
     */
    public ProfileJob(Continuation completion, Scope scope, UserSyncManager manager) {
        this.manager = manager;
        this.scope = scope;
        super(2, completion);
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) receiver;
        return ((ProfileJob) create((Continuation) completion, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation completion, Object receiver) {
        UserSyncManager manager = this.manager;
        // Keep this argument order in step with the constructor above.
        return new ProfileJob(completion, scope, manager);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(result);
        // scope must be non-null. Unlike the other jobs, there is no null check here.
        return manager.cache.hasDefaultUserRows(scope.userId);
    }
}
