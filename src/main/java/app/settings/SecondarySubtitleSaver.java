/*
 * Saves the secondary subtitle choice. invoke casts its argument to MutablePreferences and passes
 * it to create, which makes a new instance carrying the same string and view model with the
 * preferences kept in result. invokeSuspend then writes the string once under a key built by
 * profileManager.stringKey.
 */
package app.settings;

/**
 * Stores the captured value as is under the profileManager "secondary_subtitle" key via set. Unlike
 * UserAgentSaver, it has no blank check.
 */
public final class SecondarySubtitleSaver extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object result;
    public final SettingsViewModel viewModel;
    /**
     * Captured at construction and copied by create. Whitespace-only text is stored as is here.
     */
    public final String value;

    public SecondarySubtitleSaver(kotlin.coroutines.Continuation continuation, String value, SettingsViewModel settingsViewModel) {
        super(2, continuation);
        this.viewModel = settingsViewModel;
        this.value = value;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        androidx.datastore.preferences.core.MutablePreferences preferences = (androidx.datastore.preferences.core.MutablePreferences) value;
        SecondarySubtitleSaver secondarySubtitleSaver = (SecondarySubtitleSaver) create(preferences, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        secondarySubtitleSaver.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object result, kotlin.coroutines.Continuation continuation) {
        SettingsViewModel settingsViewModel = this.viewModel;
        // The constructor takes the value before the view model, while the fields are declared in
        // the opposite order.
        SecondarySubtitleSaver secondarySubtitleSaver = new SecondarySubtitleSaver(continuation, this.value, settingsViewModel);
        secondarySubtitleSaver.result = result;
        return secondarySubtitleSaver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        androidx.datastore.preferences.core.MutablePreferences preferences = (androidx.datastore.preferences.core.MutablePreferences) this.result;
        // Each run gets the key from profileManager by passing the literal name.
        androidx.datastore.preferences.core.Preferences.Key preferenceKey = this.viewModel.profileManager.stringKey("secondary_subtitle");
        // Acts as a null check, so a null result field throws NullPointerException before the
        // write.
        preferences.getClass();
        // A second run with a different value overwrites the first, since the same key name is
        // used.
        preferences.set(preferenceKey, this.value);
        return kotlin.Unit.INSTANCE;
    }
}
