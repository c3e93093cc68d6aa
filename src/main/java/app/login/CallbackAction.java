/*
 * Wraps a FocusRequester in a no-argument callback whose invoke passes it to
 * FocusRequests.requestFocus and then returns kotlin.Unit.INSTANCE. The $r8$classId value fixed at
 * construction picks the switch branch. The focus request is the same in every branch; only the
 * error handling differs, as the class comment states. The requester is read from a final field on
 * each call, so one instance can be invoked any number of times and always targets the same
 * requester.
 */
package app.login;
import app.compose.FocusRequests;

/**
 * Case 0 wraps requestFocus() and passes any Throwable to ResultKt.createFailure. Every other id calls requestFocus() directly, so its
 * exceptions propagate.
 */
public final class CallbackAction implements kotlin.jvm.functions.Function0 {
    /**
     * Set once by either constructor; the two-argument ColumnScope constructor always stores 0, so
     * instances built there take the catching branch.
     */
    public final int $r8$classId;
    /**
     * The single requester that every branch passes to requestFocus.
     */
    public final androidx.compose.ui.focus.FocusRequester focusRequester;

    /**
     * Any int is accepted without a check: ids 1 to 22, negative ids and ids above 22 all reach a
     * plain requestFocus call.
     */
    public CallbackAction(androidx.compose.ui.focus.FocusRequester focusRequester, int classId) {
        this.$r8$classId = classId;
        this.focusRequester = focusRequester;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                androidx.compose.ui.focus.FocusRequester requester = this.focusRequester;
                try {
                    FocusRequests.requestFocus(requester);
                } catch (Throwable th2) {
                    // Errors, not only exceptions, are caught here, so nothing thrown by requestFocus()
                    // leaves case 0.
                    kotlin.ResultKt.createFailure(th2);
                }
                break;
            case 1:
                FocusRequests.requestFocus(this.focusRequester);
                break;
            case 2:
                FocusRequests.requestFocus(this.focusRequester);
                break;
            case 3:
                FocusRequests.requestFocus(this.focusRequester);
                break;
            case 4:
                FocusRequests.requestFocus(this.focusRequester);
                break;
            case 5:
                FocusRequests.requestFocus(this.focusRequester);
                break;
            case 6:
                FocusRequests.requestFocus(this.focusRequester);
                break;
            case 7:
                FocusRequests.requestFocus(this.focusRequester);
                break;
            case 8:
                FocusRequests.requestFocus(this.focusRequester);
                break;
            case 9:
                FocusRequests.requestFocus(this.focusRequester);
                break;
            case 10:
                FocusRequests.requestFocus(this.focusRequester);
                break;
            case 11:
                FocusRequests.requestFocus(this.focusRequester);
                break;
            case 12:
                FocusRequests.requestFocus(this.focusRequester);
                break;
            case 13:
                FocusRequests.requestFocus(this.focusRequester);
                break;
            case 14:
                FocusRequests.requestFocus(this.focusRequester);
                break;
            case 15:
                FocusRequests.requestFocus(this.focusRequester);
                break;
            case 16:
                FocusRequests.requestFocus(this.focusRequester);
                break;
            case 17:
                FocusRequests.requestFocus(this.focusRequester);
                break;
            case 18:
                FocusRequests.requestFocus(this.focusRequester);
                break;
            case 19:
                FocusRequests.requestFocus(this.focusRequester);
                break;
            case 20:
                FocusRequests.requestFocus(this.focusRequester);
                break;
            case 21:
                FocusRequests.requestFocus(this.focusRequester);
                break;
            case 22:
                FocusRequests.requestFocus(this.focusRequester);
                break;
            // Reached by negative ids and by ids above 22, which therefore behave exactly like ids
            // 1 to 22.
            default:
                FocusRequests.requestFocus(this.focusRequester);
                break;
        }
        // The same value is returned whether or not case 0 caught a throwable, so the return value
        // cannot tell a caller which happened.
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Always stores id 0, so invoke on an instance built here catches whatever requestFocus
     * throws.
     */
    public CallbackAction(androidx.compose.foundation.layout.ColumnScope scope, androidx.compose.ui.focus.FocusRequester focusRequester) {
        this.$r8$classId = 0;
        this.focusRequester = focusRequester;
    }
}
