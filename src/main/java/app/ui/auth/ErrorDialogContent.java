package app.ui.auth;

/**
 * Calls inputField again with every value it captured.
 */
public final class ErrorDialogContent implements lg.f_2 {
    public final String label;
    public final String value;
    public final lg.d_2 onValueChange;
    public final g1.m_2 focusRequester;
    public final int inputType;
    public final lg.a_2 onSubmit;
    public final boolean enabled;
    public final int changed;
    public final int defaults;

    public ErrorDialogContent(String label, String value, lg.d_2 onValueChange, g1.m_2 focusRequester, int inputType, lg.a_2 onSubmit, boolean enabled, int changed, int defaults) {
        this.label = label;
        this.value = value;
        this.onValueChange = onValueChange;
        this.focusRequester = focusRequester;
        this.inputType = inputType;
        this.onSubmit = onSubmit;
        this.enabled = enabled;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        q0.n_2 composer = (q0.n_2) obj;
        ((Integer) obj2).intValue();
        // The lowest bit of changed is forced on, so 0 becomes 1.
        int f0 = q0.o_2.f0(this.changed | 1);
        WidgetsKt.inputField(this.label, this.value, this.onValueChange, this.focusRequester, this.inputType, this.onSubmit, this.enabled, composer, f0, this.defaults);
        return vf.b0_2.a;
    }
}
