/*
 * Sets one boolean preference. invoke takes a MutablePreferences, builds a fresh copy through
 * create, and runs that copy's invokeSuspend, which writes enabled under a key obtained from
 * viewModel.profileManager. No step suspends, so the write is finished when invoke returns.
 */
package app.settings;

/**
 * Stores enabled under the boolean key "football_guide_enabled" taken from profileManager.
 * Renaming that string writes a different key and leaves values saved under the old name unread.
 */
public final class FootballGuideToggle extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Null on an instance built directly; only copies made by create hold the preferences object
     * here.
     */
    public Object editor;
    public final SettingsViewModel viewModel;
    public final boolean enabled;

    public FootballGuideToggle(kotlin.coroutines.Continuation continuation, SettingsViewModel settingsViewModel, boolean enabled) {
        super(2, continuation);
        this.viewModel = settingsViewModel;
        this.enabled = enabled;
    }

    /**
     * invoke never modifies the instance it is called on, and it returns Unit only after the copy
     * has already written.
     */
    @Override
    public final Object invoke(Object value, Object completion) {
        androidx.datastore.preferences.core.MutablePreferences mutablePreferences = (androidx.datastore.preferences.core.MutablePreferences) value;
        FootballGuideToggle footballGuideToggle = (FootballGuideToggle) create(mutablePreferences, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        footballGuideToggle.invokeSuspend(unit);
        return unit;
    }

    /**
     * The copy receives the preferences object in editor, and invokeSuspend depends on that cast.
     */
    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        FootballGuideToggle footballGuideToggle = new FootballGuideToggle(continuation, this.viewModel, this.enabled);
        footballGuideToggle.editor = value;
        return footballGuideToggle;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // If result carries a failure, throwOnFailure throws it and no preference is written.
        kotlin.ResultKt.throwOnFailure(result);
        androidx.datastore.preferences.core.MutablePreferences mutablePreferences = (androidx.datastore.preferences.core.MutablePreferences) this.editor;
        androidx.datastore.preferences.core.Preferences.Key key = this.viewModel.profileManager.booleanKey("football_guide_enabled");
        // false is stored as a value rather than by removing the key, so a saved false stays
        // distinct from a key that was never set.
        mutablePreferences.set(key, Boolean.valueOf(this.enabled));
        return kotlin.Unit.INSTANCE;
    }
}
