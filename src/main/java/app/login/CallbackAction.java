package app.login;

/**
 * Case 0 wraps a() and passes any Throwable to c_2.l. Every other id calls a() directly, so its
 * exceptions propagate.
 */
public final class CallbackAction implements kotlin.jvm.functions.Function0 {
    public final int $r8$classId;
    public final androidx.compose.ui.focus.FocusRequester focusRequester;

    public CallbackAction(androidx.compose.ui.focus.FocusRequester focusRequester, int i10) {
        this.$r8$classId = i10;
        this.focusRequester = focusRequester;
    }

    @Override
    public final Object invoke() {
        // Ids 1 through 22 and the default run the same call; only id 0 behaves differently.
        switch (this.$r8$classId) {
            case 0:
                androidx.compose.ui.focus.FocusRequester requester = this.focusRequester;
                try {
                    requester.a();
                } catch (Throwable th2) {
                    // Errors, not only exceptions, are caught here, so nothing thrown by a()
                    // leaves case 0.
                    kotlin.ResultKt.createFailure(th2);
                }
                break;
            case 1:
                this.focusRequester.a();
                break;
            case 2:
                this.focusRequester.a();
                break;
            case 3:
                this.focusRequester.a();
                break;
            case 4:
                this.focusRequester.a();
                break;
            case 5:
                this.focusRequester.a();
                break;
            case 6:
                this.focusRequester.a();
                break;
            case 7:
                this.focusRequester.a();
                break;
            case 8:
                this.focusRequester.a();
                break;
            case 9:
                this.focusRequester.a();
                break;
            case 10:
                this.focusRequester.a();
                break;
            case 11:
                this.focusRequester.a();
                break;
            case 12:
                this.focusRequester.a();
                break;
            case 13:
                this.focusRequester.a();
                break;
            case 14:
                this.focusRequester.a();
                break;
            case 15:
                this.focusRequester.a();
                break;
            case 16:
                this.focusRequester.a();
                break;
            case 17:
                this.focusRequester.a();
                break;
            case 18:
                this.focusRequester.a();
                break;
            case 19:
                this.focusRequester.a();
                break;
            case 20:
                this.focusRequester.a();
                break;
            case 21:
                this.focusRequester.a();
                break;
            case 22:
                this.focusRequester.a();
                break;
            default:
                this.focusRequester.a();
                break;
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * scope is not stored, and this constructor always selects the guarded case 0.
     */
    public CallbackAction(androidx.compose.foundation.layout.ColumnScope scope, androidx.compose.ui.focus.FocusRequester focusRequester) {
        this.$r8$classId = 0;
        this.focusRequester = focusRequester;
    }
}
