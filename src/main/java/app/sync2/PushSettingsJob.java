/*
 * Suspendable lambda that writes one value into the local cache for a given scope and then signals
 * a change through the manager's context. It carries the scope, an optional profile id override,
 * the key, type, value and two JSON payloads. create copies all of them onto a new instance bound
 * to a new completion. invoke runs that copy's body at once and reports true.
 */
package app.sync2;

import continuations.Continuation;
import coroutines.SuspendLambda;
import functions.Function2;
import app.util2.AppHelpers;
import intrinsics.CoroutineSingletons;
import org.json.JSONObject;
import scopes.CoroutineScope;
import units.Unit;

public final class PushSettingsJob extends SuspendLambda implements Function2 {
    public final UserSyncManager manager;
    public final Scope scope;
    public final String profileId;
    public final String key;
    public final String type;
    public final String value;
    public final JSONObject json;
    public final JSONObject extra;

    public PushSettingsJob(UserSyncManager manager, Scope scope, String profileId, String key, String type, String value, JSONObject json, JSONObject extra,
            Continuation completion) {
        super(2, completion);
        this.manager = manager;
        this.scope = scope;
        this.profileId = profileId;
        this.key = key;
        this.type = type;
        this.value = value;
        this.json = json;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) receiver;
        ((PushSettingsJob) create((Continuation) completion, coroutineScope)).invokeSuspend(Unit.INSTANCE);
        return Boolean.TRUE;
    }

    @Override
    public final Continuation create(Continuation completion, Object receiver) {
        JSONObject json = this.json;
        JSONObject extra = this.extra;
        return new PushSettingsJob(manager, scope, profileId, key, type, value, json, extra, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(result);
        UserSyncManager manager = this.manager;
        SyncCache cache = manager.cache;
        Scope scope = this.scope;
        String profileId = this.profileId;
        // A null profileId falls back to the scope's profile; any non-null value, even an empty
        // one, is used as given.
        String profile = profileId == null ? scope.profileId : profileId;
        JSONObject json = this.json;
        String key = this.key;
        String value = this.value;
        // The write comes before the change notification, so the notification is never sent ahead
        // of the stored value.
        cache.putValue(scope.userId, profile, key, type, value, json, extra);
        AppHelpers.notifyChanged(manager.context);
        return Boolean.TRUE;
    }
}
