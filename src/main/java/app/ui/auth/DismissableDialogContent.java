/*
 * Draws TimeSyncScreen.TimeSyncMessage for a device time and a reference time. It reads the two
 * state holders as booleans and obtains a context-bound ActionTask and a function referring to
 * ClockCheck.dismiss. It then passes these, with the stored times, the auto-time flag and onClose,
 * in a fixed argument order.
 */
package app.ui.auth;

import android.content.Context;

import com.zenvaria.tv.data.repository.ActionDispatcher2;
import com.zenvaria.tv.data.repository.ActionTask;

import app.dns.ClockCheck;

import q0.r2_2;

public final class DismissableDialogContent implements lg.f_2 {
    public final long deviceTime;
    public final long referenceTime;
    public final Boolean autoTime;
    public final Context context;
    public final lg.a_2 onClose;
    public final q0.u0_2 loadingState;
    public final q0.u0_2 detailsState;

    public DismissableDialogContent(long deviceTime, long referenceTime, Boolean autoTime, Context context, lg.a_2 onClose, q0.u0_2 loadingState, q0.u0_2 detailsState) {
        this.deviceTime = deviceTime;
        this.referenceTime = referenceTime;
        this.autoTime = autoTime;
        this.context = context;
        this.onClose = onClose;
        this.loadingState = loadingState;
        this.detailsState = detailsState;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        q0.n_2 composer = (q0.n_2) obj;
        // Skip recomposition when nothing changed
        if ((((Number) obj2).intValue() & 3) == 2 && composer.G()) {
            composer.T();
        } else {
            // Both state values are unboxed to boolean, so a null value in either holder throws
            // NullPointerException.
            boolean booleanValue = (Boolean) loadingState.getValue();
            r2_2 detailsState = this.detailsState;
            boolean booleanValue2 = (Boolean) detailsState.getValue();
            composer.Z(-1397114133);
            Context context = this.context;
            boolean h = composer.h(context);
            Object cached = composer.P();
            q0.p0_2 empty = q0.k_2.a;
            if (h || cached == empty) {
                // A new ActionTask over context and detailsState is built only when h(context) is
                // true or P() returns the q0.k_2.a value. Otherwise the object P() returned is
                // reused.
                cached = new ActionTask(context, 14, detailsState);
                composer.k0(cached);
            }
            lg.a_2 action = (lg.a_2) cached;
            composer.r(false);
            ClockCheck clockCheck = ClockCheck.INSTANCE;
            composer.Z(-1397110771);
            boolean h2 = composer.h(clockCheck);
            Object cached2 = composer.P();
            if (h2 || cached2 == empty) {
                // The function referring to dismiss on the ClockCheck singleton is created under
                // the same rule, keyed only on h(clockCheck).
                ActionDispatcher2 dispatcher = new ActionDispatcher2(0, clockCheck, ClockCheck.class, "dismiss", "dismiss()V", 0, 3);
                composer.k0(dispatcher);
                cached2 = dispatcher;
            }
            sg.c_2 function = (sg.c_2) cached2;
            composer.r(false);
            // The object is cast first to sg.c_2 and then to lg.a_2, so whatever P() returned here
            // must implement both types.
            lg.a_2 action2 = (lg.a_2) function;
            long referenceTime = this.referenceTime;
            Boolean autoTime = this.autoTime;
            // Argument order matters: the ActionTask goes sixth, onClose seventh and the dismiss
            // function eighth.
            TimeSyncScreen.TimeSyncMessage(deviceTime, referenceTime, autoTime, booleanValue, booleanValue2, action, onClose, action2, composer, 0);
        }
        return vf.b0_2.a;
    }
}
