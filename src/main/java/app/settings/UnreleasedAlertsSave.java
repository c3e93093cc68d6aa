/*
 * Suspend lambda that receives a MutablePreferences and writes enabled under the boolean key that
 * profileManager builds for "unreleased_alerts_enabled". invoke makes a fresh copy through create,
 * which keeps viewModel and enabled and stores the preferences in value, and then runs
 * invokeSuspend on that copy immediately. The body never suspends and returns Unit.
 */
package app.settings;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import androidx.datastore.preferences.core.MutablePreferences;

public final class UnreleasedAlertsSave extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final SettingsViewModel viewModel;
    public final boolean enabled;

    public UnreleasedAlertsSave(Continuation continuation, SettingsViewModel viewModel, boolean enabled) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object preferences, Object completion) {
        MutablePreferences mutablePreferences = (MutablePreferences) preferences;
        return ((UnreleasedAlertsSave) create(mutablePreferences, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object preferences, Continuation continuation) {
        UnreleasedAlertsSave unreleasedAlertsSave = new UnreleasedAlertsSave(continuation, viewModel, enabled);
        // invokeSuspend casts and writes through value, so omitting this assignment would make the
        // set call throw NullPointerException.
        unreleasedAlertsSave.value = preferences;
        return unreleasedAlertsSave;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure held in result is rethrown here, so no preference is changed.
        kotlin.ResultKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.value;
        mutablePreferences.set(this.viewModel.profileManager.booleanKey("unreleased_alerts_enabled"), Boolean.valueOf(this.enabled));
        return Unit.INSTANCE;
    }
}
