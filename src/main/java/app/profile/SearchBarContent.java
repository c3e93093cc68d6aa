/*
 * Holds the sixteen values of the PIN setup dialog and, when called with a composer and an
 * Integer, renders PinScreensKt.PinSetupDialog with them in constructor order, followed by the
 * composer and three ints. All fields are final, so each call redraws the dialog with the same
 * values.
 */
package app.profile;

public final class SearchBarContent implements kotlin.jvm.functions.Function2 {
    public final String cancelLabel;
    public final String confirmLabel;
    public final String errorText;
    public final String hintText;
    public final boolean isVisible;
    /**
     * maxLength is a boxed Integer and is passed on as is, so a null reaches the dialog unchanged.
     */
    public final Integer maxLength;
    public final kotlin.jvm.functions.Function0 onCancel;
    public final kotlin.jvm.functions.Function1 onSubmit;
    public final String title;
    public final String message;
    public final String pinLabel;
    public final String subtitle;
    public final int focusIndex;
    public final int changed;
    public final int defaultFlags;
    public final int flags;

    /**
     * Parameter order matches the dialog's argument order. Many of them are Strings, so swapping
     * two still compiles but shows the wrong text.
     */
    public SearchBarContent(String title, kotlin.jvm.functions.Function1 onSubmit, kotlin.jvm.functions.Function0 onCancel, boolean isVisible, String message, String pinLabel, String confirmLabel, String cancelLabel, String errorText, String hintText, String subtitle, Integer maxLength, int focusIndex, int changed, int defaultFlags, int flags) {
        this.title = title;
        this.onSubmit = onSubmit;
        this.onCancel = onCancel;
        this.isVisible = isVisible;
        this.message = message;
        this.pinLabel = pinLabel;
        this.confirmLabel = confirmLabel;
        this.cancelLabel = cancelLabel;
        this.errorText = errorText;
        this.hintText = hintText;
        this.subtitle = subtitle;
        this.maxLength = maxLength;
        this.focusIndex = focusIndex;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
        ((Integer) p2).getClass();
        // changed has its lowest bit forced, so 8 enters updateChangedFlags as 9. defaultFlags is
        // converted as given, and flags goes through raw.
        int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        int defaultFlagsFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(defaultFlags);
        PinScreensKt.PinSetupDialog(title, onSubmit, onCancel, isVisible, message, pinLabel, confirmLabel, cancelLabel, errorText, hintText, subtitle, maxLength, focusIndex, composer, changedFlags, defaultFlagsFlags, flags);
        return kotlin.Unit.INSTANCE;
    }
}
