/*
 * Toggles one stored boolean. invoke receives a MutablePreferences, gets a copy from create that
 * holds it, and runs invokeSuspend on the copy, which sets the key given by
 * viewModel.profileManager to enabled. There is no suspension, so the preference has already
 * changed when invoke returns.
 */
package app.settings;

/**
 * Writes enabled under "show_quick_zap_playlists", a boolean key from profileManager. The key
 * string has to match where the setting is read.
 */
public final class QuickZapToggle extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object editor;
    public final SettingsViewModel viewModel;
    /**
     * Captured at construction and copied by create, so every run of one instance writes the same
     * value; writing a different value needs a new instance.
     */
    public final boolean enabled;

    public QuickZapToggle(kotlin.coroutines.Continuation continuation, SettingsViewModel settingsViewModel, boolean enabled) {
        super(2, continuation);
        this.viewModel = settingsViewModel;
        this.enabled = enabled;
    }

    /**
     * invoke returns Unit whatever value was written.
     */
    @Override
    public final Object invoke(Object value, Object completion) {
        androidx.datastore.preferences.core.MutablePreferences mutablePreferences = (androidx.datastore.preferences.core.MutablePreferences) value;
        QuickZapToggle quickZapToggle = (QuickZapToggle) create(mutablePreferences, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        quickZapToggle.invokeSuspend(unit);
        return unit;
    }

    /**
     * invokeSuspend needs a copy from here, since only here is editor set to the preferences object.
     */
    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        QuickZapToggle quickZapToggle = new QuickZapToggle(continuation, this.viewModel, this.enabled);
        quickZapToggle.editor = value;
        return quickZapToggle;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows a failure carried in result, ending the run before the
        // preference is set.
        kotlin.ResultKt.throwOnFailure(result);
        androidx.datastore.preferences.core.MutablePreferences mutablePreferences = (androidx.datastore.preferences.core.MutablePreferences) this.editor;
        androidx.datastore.preferences.core.Preferences.Key key = this.viewModel.profileManager.booleanKey("show_quick_zap_playlists");
        // Writing false stores false; it does not remove the key.
        mutablePreferences.set(key, Boolean.valueOf(this.enabled));
        return kotlin.Unit.INSTANCE;
    }
}
