package app.login;

public final class LoginStepAction implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function0 callback;
    public final String fontFamilyResolver;
    public final kotlin.jvm.functions.Function2 function2;
    public final kotlin.jvm.functions.Function0 direction;
    public final LoginUiState loginState;
    public final int $changed;
    public final int $exceptionPropagatedIfGotThere;

    /**
     * i10 is stored in $exceptionPropagatedIfGotThere and i11 in $changed, so the argument order
     * must match these assignments.
     */
    public LoginStepAction(LoginUiState loginUiState, String str, kotlin.jvm.functions.Function2 function2, kotlin.jvm.functions.Function0 action, kotlin.jvm.functions.Function0 action2, int i10, int i11) {
        this.loginState = loginUiState;
        this.fontFamilyResolver = str;
        this.function2 = function2;
        this.callback = action;
        this.direction = action2;
        this.$exceptionPropagatedIfGotThere = i10;
        this.$changed = i11;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is unboxed but its value is unused; a null or non-Number still
        // throws here.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Number) obj2).intValue();
        // Bit 0 is forced on in the stored flags before they reach messageDialog.
        int iF0 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$exceptionPropagatedIfGotThere | 1);
        kotlin.jvm.functions.Function0 action = this.direction;
        int i10 = this.$changed;
        DeviceLimitScreenKt.messageDialog(this.loginState, this.fontFamilyResolver, this.function2, this.callback, action, composer, iF0, i10);
        return kotlin.Unit.INSTANCE;
    }
}
