package app.sync2;

import continuations.Continuation;
import coroutines.SuspendLambda;
import functions.Function2;
import intrinsics.CoroutineSingletons;
import scopes.CoroutineScope;
import text.Regex;
import text.StringUtils;
import units.Unit;

/**
 * Reports whether the cache holds rows for the current user under the given profile.
 */
public final class ActiveProfileJob extends SuspendLambda implements Function2 {
    public final UserSyncManager manager;
    public final String activeProfileId;

    public ActiveProfileJob(UserSyncManager manager, String activeProfileId, Continuation completion) {
        this.manager = manager;
        this.activeProfileId = activeProfileId;
        super(2, completion);
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) receiver;
        return ((ActiveProfileJob) create((Continuation) completion, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation completion, Object receiver) {
        return new ActiveProfileJob(manager, activeProfileId, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(result);
        Regex keyPattern = UserSyncManager.KEY_PATTERN;
        UserSyncManager manager = this.manager;
        Scope scope = manager.currentScope();
        // With no current scope the answer is FALSE, not an error.
        if (scope == null) {
            return Boolean.FALSE;
        }
        SyncCache cache = manager.cache;
        String trimmed = StringUtils.trim(this.activeProfileId).toString();
        // Blank or empty ids map to "default". For example, "  kids " becomes "kids" and "   "
        // becomes "default".
        String profile = StringUtils.isBlank(trimmed) ? "default" : trimmed;
        return cache.hasUserRows(scope.userId, profile);
    }
}
