/*
 * Suspend block that deletes one per-profile preference from a MutablePreferences receiver. invoke
 * casts the receiver and builds a fresh instance through create, so that L$0 holds the
 * preferences. It then runs invokeSuspend once with Unit. The body never suspends, so invoke
 * always returns Unit and COROUTINE_SUSPENDED is never produced.
 */
package app.livetv;

import app.core.CacheUtils;

public final class LiveTvDowngradeAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final String $profileName;
    public Object L$0;

    public LiveTvDowngradeAction(String profileName, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$profileName = profileName;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        LiveTvDowngradeAction liveTvDowngradeAction = new LiveTvDowngradeAction(this.$profileName, continuation);
        // invokeSuspend casts L$0 back to the preferences object, so invokeSuspend must only run on an instance created
        // through create.
        liveTvDowngradeAction.L$0 = value;
        return liveTvDowngradeAction;
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {
        androidx.datastore.preferences.core.MutablePreferences preferences = (androidx.datastore.preferences.core.MutablePreferences) receiver;
        LiveTvDowngradeAction liveTvDowngradeAction = (LiveTvDowngradeAction) create(preferences, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        liveTvDowngradeAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here, before any preference is touched.
        kotlin.ResultKt.throwOnFailure(result);
        ((androidx.datastore.preferences.core.MutablePreferences) this.L$0).remove(CacheUtils.preferenceKey("profile_" + this.$profileName + "_live_tv_auto_downgrade"));
        return kotlin.Unit.INSTANCE;
    }
}
