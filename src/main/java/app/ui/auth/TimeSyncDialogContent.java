/*
 * Wraps the clock warning dialog's body as a composable lambda. The constructor captures the two
 * times, the hint, the checking and opening flags as plain booleans, and the three actions. Each
 * call with a composer draws TimeSyncDialogBody with them.
 */
package app.ui.auth;

import androidx.compose.runtime.Composer;

/**
 * TimeSyncMessage's dialog body (handed to DialogFrame as a composable lambda): draws
 * TimeSyncDialogBody with the captured times, hint, flags and actions.
 */
public final class TimeSyncDialogContent implements kotlin.jvm.functions.Function2 {
    public final long deviceTimeMs;
    public final long networkTimeMs;
    public final String hint;
    /**
     * These are final values fixed at construction, so a later change of the checking or opening
     * state needs a new instance to show.
     */
    public final boolean checking;
    public final kotlin.jvm.functions.Function0 onRetry;
    public final boolean opening;
    public final kotlin.jvm.functions.Function0 onOpenSettings;
    public final kotlin.jvm.functions.Function0 onDismiss;

    public TimeSyncDialogContent(long deviceTimeMs, long networkTimeMs, String hint, boolean checking,
                                 kotlin.jvm.functions.Function0 onRetry, boolean opening,
                                 kotlin.jvm.functions.Function0 onOpenSettings, kotlin.jvm.functions.Function0 onDismiss) {
        this.deviceTimeMs = deviceTimeMs;
        this.networkTimeMs = networkTimeMs;
        this.hint = hint;
        this.checking = checking;
        this.onRetry = onRetry;
        this.opening = opening;
        this.onOpenSettings = onOpenSettings;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Uses the same skip rule as the screen's lambda: low two changed bits equal to 2 with a
        // skipping composer skip the body.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            TimeSyncPartsKt.TimeSyncDialogBody(this.deviceTimeMs, this.networkTimeMs, this.hint, this.checking,
                    this.onRetry, this.opening, this.onOpenSettings, this.onDismiss, composer, 0);
        }
        return kotlin.Unit.INSTANCE;
    }
}
