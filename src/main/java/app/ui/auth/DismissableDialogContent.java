package app.ui.auth;

import android.content.Context;

import com.zenvaria.tv.data.repository.ActionDispatcher2;
import com.zenvaria.tv.data.repository.ActionTask;

import app.dns.ClockCheck;

import androidx.compose.runtime.State;

/**
 * Shows the time-sync message from the saved times and flags, with actions that are stored on the
 * composer and reused.
 */
public final class DismissableDialogContent implements kotlin.jvm.functions.Function2 {
    public final long deviceTime;
    public final long referenceTime;
    public final Boolean autoTime;
    public final Context context;
    public final kotlin.jvm.functions.Function0 onClose;
    public final androidx.compose.runtime.MutableState loadingState;
    public final androidx.compose.runtime.MutableState detailsState;

    public DismissableDialogContent(long deviceTime, long referenceTime, Boolean autoTime, Context context, kotlin.jvm.functions.Function0 onClose, androidx.compose.runtime.MutableState loadingState, androidx.compose.runtime.MutableState detailsState) {
        this.deviceTime = deviceTime;
        this.referenceTime = referenceTime;
        this.autoTime = autoTime;
        this.context = context;
        this.onClose = onClose;
        this.loadingState = loadingState;
        this.detailsState = detailsState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        // Skip recomposition when nothing changed
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Both flags are read from their states each time the body runs, so the message always
            // gets the current values.
            boolean booleanValue = (Boolean) loadingState.getValue();
            State detailsState = this.detailsState;
            boolean booleanValue2 = (Boolean) detailsState.getValue();
            composer.startReplaceGroup(-1397114133);
            Context context = this.context;
            boolean h = composer.changedInstance(context);
            Object cached = composer.rememberedValue();
            Object empty = androidx.compose.runtime.Composer.Companion.getEmpty();
            // The ActionTask is rebuilt only when composer.changedInstance(context) is true or nothing is stored
            // yet; otherwise the stored one is reused.
            if (h || cached == empty) {
                cached = new ActionTask(context, 14, detailsState);
                composer.updateRememberedValue(cached);
            }
            kotlin.jvm.functions.Function0 action = (kotlin.jvm.functions.Function0) cached;
            composer.endReplaceGroup();
            ClockCheck clockCheck = ClockCheck.INSTANCE;
            // Same reuse rule as above, keyed on ClockCheck.INSTANCE; the dispatcher calls its
            // dismiss().
            composer.startReplaceGroup(-1397110771);
            boolean h2 = composer.changedInstance(clockCheck);
            Object cached2 = composer.rememberedValue();
            if (h2 || cached2 == empty) {
                ActionDispatcher2 dispatcher = new ActionDispatcher2(0, clockCheck, ClockCheck.class, "dismiss", "dismiss()V", 0, 3);
                composer.updateRememberedValue(dispatcher);
                cached2 = dispatcher;
            }
            kotlin.reflect.KFunction function = (kotlin.reflect.KFunction) cached2;
            composer.endReplaceGroup();
            kotlin.jvm.functions.Function0 action2 = (kotlin.jvm.functions.Function0) function;
            long referenceTime = this.referenceTime;
            Boolean autoTime = this.autoTime;
            // onClose is passed through as given; only the other two actions come from the stored
            // values.
            TimeSyncScreen.TimeSyncMessage(deviceTime, referenceTime, autoTime, booleanValue, booleanValue2, action, onClose, action2, composer, 0);
        }
        return kotlin.Unit.INSTANCE;
    }
}
