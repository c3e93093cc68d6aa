/*
 * Stores a boolean in a DataStore preferences edit. invoke hands the MutablePreferences to create,
 * which copies the view model and enabled flag into a new instance and keeps the preferences in
 * target. invokeSuspend then writes the flag, boxed by Boolean.valueOf, under the key the profile
 * manager derives from the name. The body never suspends and always returns Unit.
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
 * Preference edit for the profile-scoped boolean key "home_side_bar_enabled". invoke runs a fresh
 * copy from create, so this instance is never bound to preferences.
 */
public final class HomeSideBarSetter extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the preferences only on the copy that create returns; the constructor leaves it unset.
     */
    public Object target;
    public final boolean enabled;
    public final SettingsViewModel viewModel;

    public HomeSideBarSetter(Continuation continuation, SettingsViewModel viewModel, boolean enabled) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((HomeSideBarSetter) create((MutablePreferences) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        HomeSideBarSetter HomeSideBarSetter = new HomeSideBarSetter(continuation, this.viewModel, this.enabled);
        HomeSideBarSetter.target = value;
        return HomeSideBarSetter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed result; the Unit passed in by invoke lets the write run.
        ResultKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.target;
        mutablePreferences.set(this.viewModel.profileManager.booleanKey("home_side_bar_enabled"), Boolean.valueOf(this.enabled));
        return Unit.INSTANCE;
    }
}
