/*
 * Two-argument Compose callback that redraws WidgetsKt.inputField with the label, value, change
 * and submit callbacks, focus requester, input type, enabled flag and defaults captured when it
 * was built.
 */
package app.ui.auth;

public final class ErrorDialogContent implements kotlin.jvm.functions.Function2 {
    public final String label;
    public final String value;
    public final kotlin.jvm.functions.Function1 onValueChange;
    public final androidx.compose.ui.focus.FocusRequester focusRequester;
    public final int inputType;
    public final kotlin.jvm.functions.Function0 onSubmit;
    public final boolean enabled;
    public final int changed;
    public final int defaults;

    public ErrorDialogContent(String label, String value, kotlin.jvm.functions.Function1 onValueChange, androidx.compose.ui.focus.FocusRequester focusRequester, int inputType, kotlin.jvm.functions.Function0 onSubmit, boolean enabled, int changed, int defaults) {
        this.label = label;
        // value is fixed at construction because the fields are final, so showing different text
        // needs a new instance.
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
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        // changed | 1 forces the lowest bit on: 4 becomes 5, while odd values pass through
        // unchanged.
        int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        WidgetsKt.inputField(this.label, this.value, this.onValueChange, this.focusRequester, this.inputType, this.onSubmit, this.enabled, composer, changedFlags, this.defaults);
        // Whatever inputField does, invoke returns Unit.
        return kotlin.Unit.INSTANCE;
    }
}
