package app.login;

public final class LoginStepAction implements lg.f_2 {
    public final lg.a_2 callback;
    public final String fontFamilyResolver;
    public final lg.f_2 function2;
    public final lg.a_2 direction;
    public final LoginUiState loginState;
    public final int $changed;
    public final int $exceptionPropagatedIfGotThere;

    /**
     * i10 is stored in $exceptionPropagatedIfGotThere and i11 in $changed, so the argument order
     * must match these assignments.
     */
    public LoginStepAction(LoginUiState loginUiState, String str, lg.f_2 function2, lg.a_2 action, lg.a_2 action2, int i10, int i11) {
        this.loginState = loginUiState;
        this.fontFamilyResolver = str;
        this.function2 = function2;
        this.callback = action;
        this.direction = action2;
        this.$exceptionPropagatedIfGotThere = i10;
        this.$changed = i11;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        // The second argument is unboxed but its value is unused; a null or non-Number still
        // throws here.
        q0.n_2 composer = (q0.n_2) obj;
        ((Number) obj2).intValue();
        // Bit 0 is forced on in the stored flags before they reach messageDialog.
        int iF0 = q0.o_2.f0(this.$exceptionPropagatedIfGotThere | 1);
        lg.a_2 action = this.direction;
        int i10 = this.$changed;
        DeviceLimitScreenKt.messageDialog(this.loginState, this.fontFamilyResolver, this.function2, this.callback, action, composer, iF0, i10);
        return vf.b0_2.a;
    }
}
