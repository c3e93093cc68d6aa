/*
 * Writes a colour string into a DataStore preferences edit. invoke passes the MutablePreferences
 * to create, which copies the value and view model into a fresh instance and stores the
 * preferences in target. invokeSuspend casts target back and sets the value under the key the
 * profile manager builds from the name. Nothing suspends, so one pass finishes the edit and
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
 * Preference edit for the profile-scoped "subtitle_color" key with the captured string. invoke
 * never binds this instance; it runs a fresh copy from create instead.
 */
public final class SubtitleColorSetter extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Present only on the copy made by create; invokeSuspend needs it to be MutablePreferences.
     */
    public Object target;
    public final SettingsViewModel viewModel;
    public final String value;

    public SubtitleColorSetter(Continuation continuation, String value, SettingsViewModel viewModel) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.value = value;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((SubtitleColorSetter) create((MutablePreferences) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SubtitleColorSetter SubtitleColorSetter = new SubtitleColorSetter(continuation, this.value, this.viewModel);
        SubtitleColorSetter.target = obj;
        return SubtitleColorSetter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed result; invoke passes Unit, so the write follows.
        ResultKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.target;
        mutablePreferences.set(this.viewModel.profileManager.stringKey("subtitle_color"), this.value);
        return Unit.INSTANCE;
    }
}
