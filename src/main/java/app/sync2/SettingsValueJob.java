/*
 * Suspendable lambda that reads a cached settings entry for the active user and profile. create
 * copies the section, kind and optional limit and offset onto a new instance, and invoke runs that
 * copy at once. The body returns null when no scope is active. Otherwise it builds a cache key
 * from the four request values through the manager, then loads the entry stored under the scope's
 * user and profile.
 */
package app.sync2;

import continuations.Continuation;
import coroutines.SuspendLambda;
import functions.Function2;
import intrinsics.CoroutineSingletons;
import scopes.CoroutineScope;
import text.Regex;
import units.Unit;

public final class SettingsValueJob extends SuspendLambda implements Function2 {
    public final UserSyncManager manager;
    public final String section;
    public final int kind;
    public final Integer limit;
    public final Integer offset;

    public SettingsValueJob(UserSyncManager manager, String section, int kind, Integer limit, Integer offset, Continuation completion) {
        super(2, completion);
        this.manager = manager;
        this.section = section;
        this.kind = kind;
        this.limit = limit;
        this.offset = offset;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) receiver;
        return ((SettingsValueJob) create((Continuation) completion, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation completion, Object receiver) {
        Integer limit = this.limit;
        Integer offset = this.offset;
        return new SettingsValueJob(manager, section, kind, limit, offset, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(result);
        Regex keyPattern = UserSyncManager.KEY_PATTERN;
        UserSyncManager manager = this.manager;
        Scope scope = manager.currentScope();
        if (scope == null) {
            // With no scope there is no user or profile to read under, so null comes back before
            // any key is built.
            return null;
        }
        String section = this.section;
        Integer limit = this.limit;
        Integer offset = this.offset;
        // limit and offset are nullable boxes and pass unchanged into cacheKey, together with
        // section and kind.
        String cacheKey = UserSyncManager.cacheKey(section, kind, limit, offset);
        String userId = scope.userId;
        String profileId = scope.profileId;
        return manager.cache.loadSettings(userId, profileId, cacheKey);
    }
}
