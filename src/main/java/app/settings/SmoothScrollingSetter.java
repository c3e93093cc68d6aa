/*
 * Sets one boolean inside a DataStore preferences edit. invoke passes the MutablePreferences to
 * create, which builds a new instance carrying the same view model and flag and keeps the
 * preferences in target. invokeSuspend then writes the boxed flag under the key the profile
 * manager builds from the name. The body never suspends, so one call completes the edit and
 * returns Unit.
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
 * Preference edit for the profile-scoped boolean key "smooth_scrolling". invoke never binds this
 * instance; each call runs a fresh copy from create with the given preferences.
 */
public final class SmoothScrollingSetter extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Unset on the original; create fills it on the copy that actually runs.
     */
    public Object target;
    public final boolean enabled;
    public final SettingsViewModel viewModel;

    public SmoothScrollingSetter(Continuation continuation, SettingsViewModel viewModel, boolean enabled) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((SmoothScrollingSetter) create((MutablePreferences) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        SmoothScrollingSetter SmoothScrollingSetter = new SmoothScrollingSetter(continuation, this.viewModel, this.enabled);
        SmoothScrollingSetter.target = value;
        return SmoothScrollingSetter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed result; on the invoke path the result is Unit, so the write proceeds.
        ResultKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.target;
        mutablePreferences.set(this.viewModel.profileManager.booleanKey("smooth_scrolling"), Boolean.valueOf(this.enabled));
        return Unit.INSTANCE;
    }
}
