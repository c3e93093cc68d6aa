/*
 * Wraps the clock warning screen's content as a composable lambda. The constructor captures both
 * times, the automatic-time setting, the context, the retry action and the two shared flags. Each
 * call with a composer and changed flags draws TimeSyncContent from them.
 */
package app.ui.auth;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

/**
 * TimeSyncScreen's content block (handed to ScreenFrame as a composable lambda): draws
 * TimeSyncContent with the captured times, settings state and actions.
 */
public final class TimeSyncContentLambda implements kotlin.jvm.functions.Function2 {
    public final long deviceTimeMs;
    public final long networkTimeMs;
    public final Boolean autoTimeOn;
    public final Context context;
    public final kotlin.jvm.functions.Function0 onRetry;
    public final MutableState checking;
    public final MutableState opening;

    public TimeSyncContentLambda(long deviceTimeMs, long networkTimeMs, Boolean autoTimeOn, Context context,
                                 kotlin.jvm.functions.Function0 onRetry, MutableState checking, MutableState opening) {
        this.deviceTimeMs = deviceTimeMs;
        this.networkTimeMs = networkTimeMs;
        this.autoTimeOn = autoTimeOn;
        this.context = context;
        this.onRetry = onRetry;
        this.checking = checking;
        this.opening = opening;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The body is skipped when the changed flags' low two bits equal 2 and the composer allows
        // skipping; otherwise it is drawn again.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Passing 0 as the changed flags gives TimeSyncContent no hint about which captured
            // arguments are unchanged.
            TimeSyncPartsKt.TimeSyncContent(this.deviceTimeMs, this.networkTimeMs, this.autoTimeOn, this.context,
                    this.onRetry, this.checking, this.opening, composer, 0);
        }
        return kotlin.Unit.INSTANCE;
    }
}
