/*
 * Saves a content language choice into a preferences object. invoke casts its first argument to
 * MutablePreferences and passes it to create, which builds a fresh instance with the same language
 * and view model and keeps the preferences in result. invokeSuspend on that instance writes the
 * one captured string to two keys in a single pass over the same MutablePreferences.
 */
package app.settings;

import app.core.LanguageKeys;

/**
 * Writes the chosen content language twice with the same string: under the profileManager
 * "content_language" key via set, and under LanguageKeys.WITH_REGION_KEY via set.
 */
public final class ContentLanguageSaver extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object result;
    public final SettingsViewModel viewModel;
    /**
     * Captured at construction and copied by create. Both writes use it unchanged, with no
     * trimming or blank check.
     */
    public final String language;

    public ContentLanguageSaver(kotlin.coroutines.Continuation continuation, String language, SettingsViewModel settingsViewModel) {
        super(2, continuation);
        this.viewModel = settingsViewModel;
        this.language = language;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        androidx.datastore.preferences.core.MutablePreferences preferences = (androidx.datastore.preferences.core.MutablePreferences) value;
        ContentLanguageSaver contentLanguageSaver = (ContentLanguageSaver) create(preferences, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        contentLanguageSaver.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object result, kotlin.coroutines.Continuation continuation) {
        SettingsViewModel settingsViewModel = this.viewModel;
        ContentLanguageSaver contentLanguageSaver = new ContentLanguageSaver(continuation, this.language, settingsViewModel);
        contentLanguageSaver.result = result;
        return contentLanguageSaver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        androidx.datastore.preferences.core.MutablePreferences preferences = (androidx.datastore.preferences.core.MutablePreferences) this.result;
        // The key is built on each run by passing the literal to profileManager.stringKey, so its
        // final form is whatever that method returns.
        androidx.datastore.preferences.core.Preferences.Key preferenceKey = this.viewModel.profileManager.stringKey("content_language");
        // getClass() serves only as a null check: a null result field throws NullPointerException
        // here, before either key is written.
        preferences.getClass();
        String language = this.language;
        preferences.set(preferenceKey, language);
        // The second key is the fixed LanguageKeys.WITH_REGION_KEY, not one from profileManager.
        // For example, choosing a language string X leaves X under both keys.
        preferences.set(LanguageKeys.WITH_REGION_KEY, language);
        return kotlin.Unit.INSTANCE;
    }
}
