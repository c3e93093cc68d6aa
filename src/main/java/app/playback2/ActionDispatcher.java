/*
 * Supplies the cleanup step of a Compose disposable effect. The callback is read from the state
 * only when dispose runs, so whichever callback the state holds at that moment is the one invoked.
 */
package app.playback2;

public final class ActionDispatcher implements androidx.compose.runtime.DisposableEffectResult {
    public final int kind;
    public final androidx.compose.runtime.MutableState target;

    public ActionDispatcher(int kind, androidx.compose.runtime.MutableState target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void dispose() {
        // Invokes the callback currently held in the state.
        switch (this.kind) {
            case 0:
                ((kotlin.jvm.functions.Function0) this.target.getValue()).invoke();
                break;
            // Any kind other than 0 expects a one-argument callback and always passes
            // Boolean.FALSE.
            default:
                ((kotlin.jvm.functions.Function1) this.target.getValue()).invoke(Boolean.FALSE);
                break;
        }
    }
}
