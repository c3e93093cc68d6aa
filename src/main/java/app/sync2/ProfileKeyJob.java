/*
 * Suspendable lambda that loads cached rows for one key under the active user. invoke makes a
 * fresh copy through create and runs it at once. The body reads the manager's current scope,
 * returns an empty list when there is none, and otherwise chooses the profile and queries the
 * cache by user, profile and key.
 */
package app.sync2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlin.text.Regex;
import kotlin.Unit;

public final class ProfileKeyJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final UserSyncManager manager;
    public final String key;

    public ProfileKeyJob(UserSyncManager manager, String key, Continuation completion) {
        super(2, completion);
        this.manager = manager;
        this.key = key;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) receiver;
        return ((ProfileKeyJob) create(coroutineScope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object receiver, Continuation completion) {
        return new ProfileKeyJob(manager, key, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        Regex keyPattern = UserSyncManager.KEY_PATTERN;
        UserSyncManager manager = this.manager;
        Scope scope = manager.currentScope();
        if (scope == null) {
            // With no active scope there is nothing to query, so the shared empty list is returned
            // instead of hitting the cache.
            return kotlin.collections.EmptyList.INSTANCE;
        }
        String key = this.key;
        // The key "profiles" is always read from the "default" profile; any other key, for example
        // "history", uses the scope's own profile id.
        String profile = key.equals("profiles") ? "default" : scope.profileId;
        String userId = scope.userId;
        return manager.cache.loadByKey(userId, profile, key);
    }
}
