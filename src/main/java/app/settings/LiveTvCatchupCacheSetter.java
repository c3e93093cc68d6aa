/*
 * Records one boolean in a DataStore preferences edit. invoke passes the MutablePreferences to
 * create, which makes a new instance carrying the same view model and flag and stores the
 * preferences in target. invokeSuspend reads target back and sets the flag under the key the
 * profile manager builds from the name. Nothing in the body suspends, so the edit completes in a
 * single call returning Unit.
 */
package app.settings;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.datastore.preferences.core.MutablePreferences;

/**
 * Preference edit for the profile-scoped boolean key "live_tv_catchup_cache". invoke never binds
 * this instance; it runs a fresh copy from create.
 */
public final class LiveTvCatchupCacheSetter extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Filled in by create on the new instance; invokeSuspend expects it to be MutablePreferences.
     */
    public Object target;
    public final boolean enabled;
    public final SettingsViewModel viewModel;

    public LiveTvCatchupCacheSetter(Continuation continuation, SettingsViewModel viewModel, boolean enabled) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((LiveTvCatchupCacheSetter) create((MutablePreferences) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        LiveTvCatchupCacheSetter LiveTvCatchupCacheSetter = new LiveTvCatchupCacheSetter(continuation, this.viewModel, this.enabled);
        LiveTvCatchupCacheSetter.target = value;
        return LiveTvCatchupCacheSetter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.target;
        // Boxes the flag with Boolean.valueOf and stores it under the key that the profile manager
        // builds from the name.
        mutablePreferences.set(this.viewModel.profileManager.booleanKey("live_tv_catchup_cache"), Boolean.valueOf(this.enabled));
        return Unit.INSTANCE;
    }
}
