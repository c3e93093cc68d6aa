/*
 * Sets one boolean inside a DataStore preferences edit. invoke sends the MutablePreferences
 * through create, which clones the view model and enabled flag into a fresh instance and places
 * the preferences in target. invokeSuspend takes target back as MutablePreferences and writes the
 * flag under the key the profile manager derives from the name. The body runs straight through
 * without suspending and returns Unit.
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
 * Preference edit for the profile-scoped boolean key "live_tv_automatic_source_failover". Each
 * invoke runs a fresh copy from create bound to the given preferences.
 */
public final class LiveTvFailoverSetter extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Assigned by create on the copy; invokeSuspend casts it to MutablePreferences before writing.
     */
    public Object target;
    public final boolean enabled;
    public final SettingsViewModel viewModel;

    public LiveTvFailoverSetter(Continuation continuation, SettingsViewModel viewModel, boolean enabled) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((LiveTvFailoverSetter) create((MutablePreferences) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        LiveTvFailoverSetter LiveTvFailoverSetter = new LiveTvFailoverSetter(continuation, this.viewModel, this.enabled);
        LiveTvFailoverSetter.target = value;
        return LiveTvFailoverSetter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure carried in the result; on the path through invoke the result is Unit,
        // so the write follows.
        ResultKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.target;
        mutablePreferences.set(this.viewModel.profileManager.booleanKey("live_tv_automatic_source_failover"), Boolean.valueOf(this.enabled));
        return Unit.INSTANCE;
    }
}
