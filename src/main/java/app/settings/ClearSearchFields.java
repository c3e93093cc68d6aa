/*
 * Clears two pieces of screen state when a clear is requested. z reads the SettingsUiState held by
 * $uiState$delegate and, only if clearSearchRequested is true, writes the empty string into both
 * $searchQuery$delegate and $searchFilter$delegate. n gets a new instance from v, which carries
 * over the same three holders, and runs that instance's z once.
 */
package app.settings;

public final class ClearSearchFields extends cg.i_2 implements lg.f_2 {
    public final q0.u0_2 $uiState$delegate;
    public final q0.u0_2 $searchQuery$delegate;
    public final q0.u0_2 $searchFilter$delegate;

    public ClearSearchFields(q0.u0_2 mutableState, q0.u0_2 mutableState2, q0.u0_2 mutableState3, ag.d_2 continuation) {
        super(2, continuation);
        this.$uiState$delegate = mutableState;
        this.$searchQuery$delegate = mutableState2;
        this.$searchFilter$delegate = mutableState3;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        wg.a0_2 scope = (wg.a0_2) obj;
        ClearSearchFields clearSearchFields = (ClearSearchFields) v((ag.d_2) obj2, scope);
        vf.b0_2 unit = vf.b0_2.a;
        clearSearchFields.z(unit);
        return unit;
    }

    /**
     * v ignores its second argument, so the copy does not keep the scope passed into n.
     */
    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object obj) {
        return new ClearSearchFields(this.$uiState$delegate, this.$searchQuery$delegate, this.$searchFilter$delegate, continuation);
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        q0.e0_2 settingsLocal = SettingsScreensKt.settingsLocal;
        // When clearSearchRequested is false nothing is written, and the current query and filter
        // stay as they are.
        if (((SettingsUiState) this.$uiState$delegate.getValue()).clearSearchRequested) {
            this.$searchQuery$delegate.setValue("");
            this.$searchFilter$delegate.setValue("");
        }
        return vf.b0_2.a;
    }
}
