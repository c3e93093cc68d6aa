/*
 * Stores one string in a DataStore preferences edit. invoke sends the MutablePreferences through
 * create, which clones the value and view model into a new instance and places the preferences in
 * target. invokeSuspend casts target and writes the value under the key the profile manager
 * derives from the name. The write happens in one pass with no suspension and returns Unit.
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
 * Preference edit for the profile-scoped "subtitle_size" key with the captured string. invoke runs
 * a fresh copy from create bound to the given preferences.
 */
public final class SubtitleSizeSetter extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Left unset by the constructor; create assigns it on the copy.
     */
    public Object target;
    public final SettingsViewModel viewModel;
    public final String value;

    public SubtitleSizeSetter(Continuation continuation, String value, SettingsViewModel viewModel) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.value = value;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((SubtitleSizeSetter) create((MutablePreferences) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        SubtitleSizeSetter SubtitleSizeSetter = new SubtitleSizeSetter(continuation, this.value, this.viewModel);
        SubtitleSizeSetter.target = value;
        return SubtitleSizeSetter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the result holds a failure; otherwise the value is written.
        ResultKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.target;
        mutablePreferences.set(this.viewModel.profileManager.stringKey("subtitle_size"), this.value);
        return Unit.INSTANCE;
    }
}
