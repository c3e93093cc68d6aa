package app.settings;

/**
 * Resets both search states on each run; the coroutine argument is ignored.
 */
public final class SearchResetCoroutine extends cg.i_2 implements lg.f_2 {
    public final q0.u0_2 queryState;
    public final q0.u0_2 titleState;

    public SearchResetCoroutine(final q0.u0_2 queryState, final q0.u0_2 titleState, final ag.d_2 completion) {
        super(2, completion);
        this.queryState = queryState;
        this.titleState = titleState;
    }

    @Override
    public final Object n(final Object o, final Object o2) {
        return ((SearchResetCoroutine) this.v((ag.d_2) o2, (wg.a0_2) o)).z(vf.b0_2.a);
    }

    @Override
    public final ag.d_2 v(final ag.d_2 continuation, final Object o) {
        return new SearchResetCoroutine(queryState, titleState, continuation);
    }

    @Override
    public final Object z(final Object o) {
        bg.a_2.COROUTINE_SUSPENDED.getClass();
        androidx.leanback.transition.c_2.J(o);
        SettingsScreensKt.LocalScrollContainer.getClass();
        // The query is cleared to null but the title to an empty string, so the two states use
        // different empty values.
        queryState.setValue(null);
        titleState.setValue("");
        return vf.b0_2.a;
    }
}
