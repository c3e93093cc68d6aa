/*
 * Writes a single boolean preference inside a MutablePreferences. invoke casts its first argument,
 * asks create for a new instance that holds it, and runs invokeSuspend on that instance, which
 * sets the key from viewModel.profileManager to enabled. Nothing suspends, so the value is in
 * place when invoke returns Unit.
 */
package app.settings;

/**
 * Writes enabled under "football_home_enabled", a boolean key fetched from profileManager on
 * every run. The read side must use the same string.
 */
public final class FootballHomeToggle extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * The constructor leaves this null; create fills it on the copy that invokeSuspend will run
     * on.
     */
    public Object editor;
    public final SettingsViewModel viewModel;
    public final boolean enabled;

    /**
     * viewModel and enabled are fixed here and carried unchanged into every copy create makes, so
     * each copy writes the same value.
     */
    public FootballHomeToggle(kotlin.coroutines.Continuation continuation, SettingsViewModel settingsViewModel, boolean enabled) {
        super(2, continuation);
        this.viewModel = settingsViewModel;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        androidx.datastore.preferences.core.MutablePreferences mutablePreferences = (androidx.datastore.preferences.core.MutablePreferences) value;
        FootballHomeToggle footballHomeToggle = (FootballHomeToggle) create(mutablePreferences, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        footballHomeToggle.invokeSuspend(unit);
        return unit;
    }

    /**
     * The copy keeps the preferences object in editor for invokeSuspend to cast back.
     */
    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        FootballHomeToggle footballHomeToggle = new FootballHomeToggle(continuation, this.viewModel, this.enabled);
        footballHomeToggle.editor = value;
        return footballHomeToggle;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here, before the preferences are touched.
        kotlin.ResultKt.throwOnFailure(result);
        androidx.datastore.preferences.core.MutablePreferences mutablePreferences = (androidx.datastore.preferences.core.MutablePreferences) this.editor;
        androidx.datastore.preferences.core.Preferences.Key key = this.viewModel.profileManager.booleanKey("football_home_enabled");
        mutablePreferences.set(key, Boolean.valueOf(this.enabled));
        return kotlin.Unit.INSTANCE;
    }
}
