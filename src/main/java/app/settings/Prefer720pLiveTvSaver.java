/*
 * Saves the 720p live TV preference. invoke hands the MutablePreferences to create, which builds a
 * new instance holding the same view model and flag with the preferences kept in result.
 * invokeSuspend then builds a boolean key through profileManager and stores the boxed flag.
 */
package app.settings;

/**
 * Stores the "prefer_720p_live_tv" flag. profileManager.booleanKey builds the key and
 * MutablePreferences.set does the write.
 */
public final class Prefer720pLiveTvSaver extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object result;
    public final SettingsViewModel viewModel;
    /**
     * Captured at construction and copied by create. Each run writes this value regardless of what
     * is already stored.
     */
    public final boolean enabled;

    public Prefer720pLiveTvSaver(kotlin.coroutines.Continuation continuation, SettingsViewModel settingsViewModel, boolean enabled) {
        super(2, continuation);
        this.viewModel = settingsViewModel;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        androidx.datastore.preferences.core.MutablePreferences preferences = (androidx.datastore.preferences.core.MutablePreferences) value;
        // invoke casts its first argument to preferences, binds it to a new instance from create, runs invokeSuspend
        // once and returns unit.
        Prefer720pLiveTvSaver prefer720pLiveTvSaver = (Prefer720pLiveTvSaver) create(preferences, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        prefer720pLiveTvSaver.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object result, kotlin.coroutines.Continuation continuation) {
        Prefer720pLiveTvSaver prefer720pLiveTvSaver = new Prefer720pLiveTvSaver(continuation, this.viewModel, this.enabled);
        prefer720pLiveTvSaver.result = result;
        // invokeSuspend reads the preferences back from this field, so create must set it before
        // invokeSuspend runs.
        return prefer720pLiveTvSaver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        androidx.datastore.preferences.core.MutablePreferences preferences = (androidx.datastore.preferences.core.MutablePreferences) this.result;
        // booleanKey, not stringKey, builds this key, so a string stored under the same name would
        // be a different entry.
        androidx.datastore.preferences.core.Preferences.Key preferenceKey = this.viewModel.profileManager.booleanKey("prefer_720p_live_tv");
        // false is stored as an explicit value rather than by removing the key, which differs from
        // the blank branch in UserAgentSaver.
        preferences.set(preferenceKey, Boolean.valueOf(this.enabled));
        return kotlin.Unit.INSTANCE;
    }
}
