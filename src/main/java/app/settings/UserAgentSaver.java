/*
 * Saves or clears a custom user agent in preferences. invoke casts its argument to
 * MutablePreferences and runs invokeSuspend on a fresh instance from create, which carries the
 * same draft and view model and keeps the preferences in result. invokeSuspend tests the draft
 * with StringsKt.isBlank and then either removes the custom_user_agent key or stores the draft
 * under it.
 */
package app.settings;

public final class UserAgentSaver extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object result;
    /**
     * Raw text captured at construction and copied by create. Leading and trailing spaces survive
     * into the stored value.
     */
    public final String uaDraft;
    public final SettingsViewModel viewModel;

    public UserAgentSaver(kotlin.coroutines.Continuation continuation, String uaDraft, SettingsViewModel settingsViewModel) {
        super(2, continuation);
        this.uaDraft = uaDraft;
        this.viewModel = settingsViewModel;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        androidx.datastore.preferences.core.MutablePreferences preferences = (androidx.datastore.preferences.core.MutablePreferences) value;
        UserAgentSaver userAgentSaver = (UserAgentSaver) create(preferences, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        userAgentSaver.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object result, kotlin.coroutines.Continuation continuation) {
        UserAgentSaver userAgentSaver = new UserAgentSaver(continuation, this.uaDraft, this.viewModel);
        userAgentSaver.result = result;
        return userAgentSaver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        androidx.datastore.preferences.core.MutablePreferences preferences = (androidx.datastore.preferences.core.MutablePreferences) this.result;
        String uaDraft = this.uaDraft;
        // A draft made only of whitespace, such as three spaces, counts as blank, so it clears the
        // key instead of saving the spaces.
        boolean isBlank = kotlin.text.StringsKt.isBlank(uaDraft);
        SettingsViewModel settingsViewModel = this.viewModel;
        // When isBlank returns true for the draft, the key goes to remove and nothing is stored. Otherwise set
        // writes the draft exactly as typed, untrimmed.
        if (isBlank) {
            // Both branches pass the same literal name to profileManager.stringKey, so saving and
            // clearing target the same entry name.
            preferences.remove(settingsViewModel.profileManager.stringKey("custom_user_agent"));
        } else {
            androidx.datastore.preferences.core.Preferences.Key preferenceKey = settingsViewModel.profileManager.stringKey("custom_user_agent");
            // getClass() throws NullPointerException if result is null, before anything is
            // written.
            preferences.getClass();
            preferences.set(preferenceKey, uaDraft);
        }
        return kotlin.Unit.INSTANCE;
    }
}
