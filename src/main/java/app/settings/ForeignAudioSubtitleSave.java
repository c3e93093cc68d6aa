package app.settings;

import app.core.Unit;
import app.coroutine.context.Continuation;
import app.coroutine.internal.SuspendLambda;
import app.coroutine.intrinsics.CoroutineSingletons;
import app.lambda.Function2;
import app.preferences.MutablePreferences;

public final class ForeignAudioSubtitleSave extends SuspendLambda implements Function2 {
    public Object value;
    public final SettingsViewModel store;
    public final boolean enabled;

    public ForeignAudioSubtitleSave(Continuation continuation, SettingsViewModel store, boolean enabled) {
        super(2, continuation);
        this.store = store;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object preferences, Object completion) {
        MutablePreferences mutablePreferences = (MutablePreferences) preferences;
        return ((ForeignAudioSubtitleSave) create((Continuation) completion, mutablePreferences)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object preferences) {
        ForeignAudioSubtitleSave foreignAudioSubtitleSave = new ForeignAudioSubtitleSave(continuation, store, enabled);
        foreignAudioSubtitleSave.value = preferences;
        return foreignAudioSubtitleSave;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.value;
        // The literal is the key name passed to booleanKey, so renaming it changes which entry is
        // written. There is no suspension point, so the edit completes in this call.
        io.sentry.f4.G(this.enabled, mutablePreferences, this.store.profileManager.booleanKey("auto_subtitle_foreign_audio"));
        return Unit.INSTANCE;
    }
}
