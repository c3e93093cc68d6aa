/*
 * A no-argument callback that moves focus to one of two FocusRequester targets through
 * FocusRequests.requestFocus. The choice is fixed at construction by the final useFirst field, so
 * each instance always focuses the same target.
 */
package app.playback2;
import app.compose.FocusRequests;

public final class ToggleActionRunner implements kotlin.jvm.functions.Function0 {
    public final int actionKind;
    public final boolean useFirst;
    public final androidx.compose.ui.focus.FocusRequester firstAction;
    public final androidx.compose.ui.focus.FocusRequester secondAction;
    /**
     * actionKind is the last parameter. The two FocusRequester arguments share a type, so swapping
     * them still compiles but flips which target useFirst selects.
     */
    public ToggleActionRunner(boolean useFirst, androidx.compose.ui.focus.FocusRequester firstAction, androidx.compose.ui.focus.FocusRequester secondAction, int actionKind) {
        this.actionKind = actionKind;
        this.useFirst = useFirst;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
    }

    @Override
    public final Object invoke() {
        // Every actionKind takes the same path: requestFocus() is called on firstAction when useFirst is true
        // and on secondAction otherwise. The kind changes nothing.
        switch (this.actionKind) {
            case 0:
                FocusRequests.requestFocus((this.useFirst ? this.firstAction : this.secondAction));
                break;
            case 1:
                FocusRequests.requestFocus((this.useFirst ? this.firstAction : this.secondAction));
                break;
            case 2:
                FocusRequests.requestFocus((this.useFirst ? this.firstAction : this.secondAction));
                break;
            case 3:
                FocusRequests.requestFocus((this.useFirst ? this.firstAction : this.secondAction));
                break;
            default:
                FocusRequests.requestFocus((this.useFirst ? this.firstAction : this.secondAction));
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
