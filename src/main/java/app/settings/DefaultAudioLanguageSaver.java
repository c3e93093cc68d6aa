/*
 * Saves the chosen default audio language into preferences. invoke casts its argument to
 * MutablePreferences and passes it to create, which makes a new instance holding the same language
 * and view model with the preferences stored in result. invokeSuspend on that instance then builds
 * the key through profileManager and performs the write.
 */
package app.settings;

/**
 * Writes the captured language under the profileManager "default_audio_language" key via set. Unlike
 * ContentLanguageSaver, it touches no second key.
 */
public final class DefaultAudioLanguageSaver extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object result;
    public final SettingsViewModel viewModel;
    /**
     * Copied into each instance create makes. It is written exactly as given, with no blank or
     * null check here.
     */
    public final String language;

    public DefaultAudioLanguageSaver(kotlin.coroutines.Continuation continuation, String language, SettingsViewModel settingsViewModel) {
        super(2, continuation);
        this.viewModel = settingsViewModel;
        this.language = language;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        androidx.datastore.preferences.core.MutablePreferences preferences = (androidx.datastore.preferences.core.MutablePreferences) value;
        DefaultAudioLanguageSaver defaultAudioLanguageSaver = (DefaultAudioLanguageSaver) create(preferences, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        defaultAudioLanguageSaver.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object result, kotlin.coroutines.Continuation continuation) {
        SettingsViewModel settingsViewModel = this.viewModel;
        DefaultAudioLanguageSaver defaultAudioLanguageSaver = new DefaultAudioLanguageSaver(continuation, this.language, settingsViewModel);
        // The preferences object is kept in result because invokeSuspend reads it from there, not
        // from its own parameter.
        defaultAudioLanguageSaver.result = result;
        return defaultAudioLanguageSaver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        androidx.datastore.preferences.core.MutablePreferences preferences = (androidx.datastore.preferences.core.MutablePreferences) this.result;
        // The literal name is passed to profileManager.stringKey on every run rather than being
        // cached in a field.
        androidx.datastore.preferences.core.Preferences.Key preferenceKey = this.viewModel.profileManager.stringKey("default_audio_language");
        // Throws NullPointerException if result is null, so a missing preferences object fails
        // before set is reached.
        preferences.getClass();
        // A repeat run with the same language writes the same value again, so the outcome is
        // unchanged.
        preferences.set(preferenceKey, this.language);
        return kotlin.Unit.INSTANCE;
    }
}
