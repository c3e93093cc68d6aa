/*
 * A suspendable two-argument lambda that reports whether the local sync cache holds rows for the
 * current user under a given profile id. invoke builds a fresh copy through create, bound to the
 * caller's completion, and runs that copy's body at once. The body asks the manager for the
 * current scope, returns false when there is none, and otherwise normalises the profile id before
 * querying the cache.
 */
package app.sync2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlin.text.Regex;
import kotlin.Unit;

public final class ActiveProfileJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final UserSyncManager manager;
    public final String activeProfileId;

    public ActiveProfileJob(UserSyncManager manager, String activeProfileId, Continuation completion) {
        super(2, completion);
        this.manager = manager;
        this.activeProfileId = activeProfileId;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) receiver;
        return ((ActiveProfileJob) create(coroutineScope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object receiver, Continuation completion) {
        return new ActiveProfileJob(manager, activeProfileId, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        Regex keyPattern = UserSyncManager.KEY_PATTERN;
        UserSyncManager manager = this.manager;
        Scope scope = manager.currentScope();
        // No scope means there is no user to check, so the answer is false and the cache is never
        // touched.
        if (scope == null) {
            return Boolean.FALSE;
        }
        SyncCache cache = manager.cache;
        String trimmed = kotlin.text.StringsKt.trim(this.activeProfileId).toString();
        // A blank id such as "  " trims to "" and maps to "default"; " kids " becomes "kids".
        String profile = kotlin.text.StringsKt.isBlank(trimmed) ? "default" : trimmed;
        return cache.hasUserRows(scope.userId, profile);
    }
}
