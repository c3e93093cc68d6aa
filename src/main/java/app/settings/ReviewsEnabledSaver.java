/*
 * Saves whether reviews are enabled. invoke passes the MutablePreferences to create, which builds
 * a fresh instance with the same view model and flag and keeps the preferences in result.
 * invokeSuspend on that instance gets a boolean key from profileManager and stores the boxed flag
 * under it.
 */
package app.settings;

/**
 * Same shape as Prefer720pLiveTvSaver, for the "reviews_enabled" key. booleanKey builds the key
 * and MutablePreferences.set writes the captured flag.
 */
public final class ReviewsEnabledSaver extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object result;
    public final SettingsViewModel viewModel;
    /**
     * Copied unchanged into every instance create makes, so repeated runs write the same flag.
     */
    public final boolean enabled;

    public ReviewsEnabledSaver(kotlin.coroutines.Continuation continuation, SettingsViewModel settingsViewModel, boolean enabled) {
        super(2, continuation);
        this.viewModel = settingsViewModel;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        androidx.datastore.preferences.core.MutablePreferences preferences = (androidx.datastore.preferences.core.MutablePreferences) value;
        ReviewsEnabledSaver reviewsEnabledSaver = (ReviewsEnabledSaver) create(preferences, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        reviewsEnabledSaver.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object result, kotlin.coroutines.Continuation continuation) {
        // The constructor's argument order is continuation, view model, flag, which differs from
        // the order the fields are declared in.
        ReviewsEnabledSaver reviewsEnabledSaver = new ReviewsEnabledSaver(continuation, this.viewModel, this.enabled);
        reviewsEnabledSaver.result = result;
        return reviewsEnabledSaver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        androidx.datastore.preferences.core.MutablePreferences preferences = (androidx.datastore.preferences.core.MutablePreferences) this.result;
        // The key is built fresh on each run from the literal name through
        // profileManager.booleanKey.
        androidx.datastore.preferences.core.Preferences.Key preferenceKey = this.viewModel.profileManager.booleanKey("reviews_enabled");
        // false is written as a stored value, so the key stays present after the user turns the
        // option off.
        preferences.set(preferenceKey, Boolean.valueOf(this.enabled));
        return kotlin.Unit.INSTANCE;
    }
}
