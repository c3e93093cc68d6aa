/*
 * A Function2 that re-runs DeviceLimitScreenKt.messageDialog with the login state, the message,
 * the retry, cancel and close callbacks, and the two flag ints captured at construction. invoke
 * takes a Composer and a Number, reads the number but does not use it, and returns Unit.
 */
package app.login;

public final class LoginStepAction implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function0 onCancel;
    public final String message;
    public final kotlin.jvm.functions.Function2 onRetry;
    public final kotlin.jvm.functions.Function0 onClose;
    public final LoginUiState loginState;
    public final int defaults;
    public final int changed;

    /**
     * changed holds the caller's changed flags and defaults its default-argument mask (passed last
     * to messageDialog), so the argument order must match these assignments.
     */
    public LoginStepAction(LoginUiState loginUiState, String message, kotlin.jvm.functions.Function2 onRetry, kotlin.jvm.functions.Function0 onCancel, kotlin.jvm.functions.Function0 onClose, int changed, int defaults) {
        this.loginState = loginUiState;
        this.message = message;
        this.onRetry = onRetry;
        this.onCancel = onCancel;
        this.onClose = onClose;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Number) obj2).intValue();
        // The low bit is ORed into the stored changed flags before updateChangedFlags; for
        // example, a stored 6 becomes 7. defaults is passed on unchanged.
        int iF0 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        kotlin.jvm.functions.Function0 action = this.onClose;
        int i10 = this.defaults;
        DeviceLimitScreenKt.messageDialog(this.loginState, this.message, this.onRetry, this.onCancel, action, composer, iF0, i10);
        return kotlin.Unit.INSTANCE;
    }
}
