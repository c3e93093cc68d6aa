/*
 * Suspend lambda that receives a MutablePreferences and writes enabled under the boolean key that
 * profileManager builds for "auto_subtitle_foreign_audio". invoke makes a fresh copy through
 * create, which carries viewModel and enabled over and stores the preferences in value, and then
 * runs invokeSuspend on it straight away. The body contains no suspension point and returns Unit.
 */
package app.settings;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import androidx.datastore.preferences.core.MutablePreferences;

public final class ForeignAudioSubtitleSave extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final SettingsViewModel viewModel;
    public final boolean enabled;

    public ForeignAudioSubtitleSave(Continuation continuation, SettingsViewModel viewModel, boolean enabled) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object preferences, Object completion) {
        MutablePreferences mutablePreferences = (MutablePreferences) preferences;
        return ((ForeignAudioSubtitleSave) create(mutablePreferences, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object preferences, Continuation continuation) {
        ForeignAudioSubtitleSave foreignAudioSubtitleSave = new ForeignAudioSubtitleSave(continuation, viewModel, enabled);
        // invokeSuspend writes through value, so a copy built without this assignment would throw
        // NullPointerException at the set call.
        foreignAudioSubtitleSave.value = preferences;
        return foreignAudioSubtitleSave;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown here, before the preferences are read.
        kotlin.ResultKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.value;
        mutablePreferences.set(this.viewModel.profileManager.booleanKey("auto_subtitle_foreign_audio"), Boolean.valueOf(this.enabled));
        return Unit.INSTANCE;
    }
}
