package app.settings;

/**
 * Same shape as Prefer720pLiveTvSaver, for the "reviews_enabled" key. booleanKey builds the key
 * and io.sentry.f4.G writes the captured flag.
 */
public final class ReviewsEnabledSaver extends cg.i_2 implements lg.f_2 {
    public Object result;
    public final SettingsViewModel $viewModel;
    public final boolean $enabled;

    public ReviewsEnabledSaver(ag.d_2 continuation, SettingsViewModel settingsViewModel, boolean z) {
        super(2, continuation);
        this.$viewModel = settingsViewModel;
        this.$enabled = z;
    }

    @Override
    public final Object n(Object o, Object o1) {
        w3.b_2 preferences = (w3.b_2) o;
        ReviewsEnabledSaver reviewsEnabledSaver = (ReviewsEnabledSaver) v((ag.d_2) o1, preferences);
        vf.b0_2 unit = vf.b0_2.a;
        reviewsEnabledSaver.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object result) {
        // Each run gets its own copy holding the same view model and flag.
        ReviewsEnabledSaver reviewsEnabledSaver = new ReviewsEnabledSaver(continuation, this.$viewModel, this.$enabled);
        reviewsEnabledSaver.result = result;
        return reviewsEnabledSaver;
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        w3.b_2 preferences = (w3.b_2) this.result;
        w3.e_2 preferenceKey = this.$viewModel.profileManager.booleanKey("reviews_enabled");
        io.sentry.f4.G(this.$enabled, preferences, preferenceKey);
        return vf.b0_2.a;
    }
}
