/*
 * Writes one boolean into a MutablePreferences. invoke casts its first argument, takes a copy
 * built by create that carries it, and runs invokeSuspend on the copy, which stores enabled under
 * the key viewModel.profileManager returns. There is no suspension point, so the write has
 * happened by the time invoke returns Unit.
 */
package app.settings;

/**
 * Stores enabled under "show_name_year_on_home", a boolean key from profileManager that is looked
 * up on every run. The string must match wherever this setting is read.
 */
public final class ShowYearToggle extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Stays null on an instance built directly; only create fills it.
     */
    public Object editor;
    public final SettingsViewModel viewModel;
    public final boolean enabled;

    /**
     * Here the continuation comes before the view model and the value, whereas QualityFilters puts
     * the list before the continuation.
     */
    public ShowYearToggle(kotlin.coroutines.Continuation continuation, SettingsViewModel settingsViewModel, boolean enabled) {
        super(2, continuation);
        this.viewModel = settingsViewModel;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        androidx.datastore.preferences.core.MutablePreferences mutablePreferences = (androidx.datastore.preferences.core.MutablePreferences) value;
        ShowYearToggle showYearToggle = (ShowYearToggle) create(mutablePreferences, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        showYearToggle.invokeSuspend(unit);
        return unit;
    }

    /**
     * editor gets the preferences object here, and invokeSuspend reads it from there.
     */
    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        ShowYearToggle showYearToggle = new ShowYearToggle(continuation, this.viewModel, this.enabled);
        showYearToggle.editor = value;
        return showYearToggle;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure carried in result is rethrown before anything is written.
        kotlin.ResultKt.throwOnFailure(result);
        androidx.datastore.preferences.core.MutablePreferences mutablePreferences = (androidx.datastore.preferences.core.MutablePreferences) this.editor;
        androidx.datastore.preferences.core.Preferences.Key key = this.viewModel.profileManager.booleanKey("show_name_year_on_home");
        // When enabled is false, false is saved; the key is not removed.
        mutablePreferences.set(key, Boolean.valueOf(this.enabled));
        return kotlin.Unit.INSTANCE;
    }
}
