/*
 * Coroutine body that applies a DeviceType to MainActivity and, when that type is not TV, closes
 * an open on-screen keyboard and clears the remote key state. invoke builds a fresh copy bound to
 * the given completion through create, runs its body once and returns Unit. The body never
 * suspends.
 */
package app.startup;

import com.zenvaria.tv.MainActivity;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import app.core.DeviceType;
import app.core.PlayerState;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ActivityStateCheck extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public final DeviceType state;

    public ActivityStateCheck(MainActivity activity, DeviceType state, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.state = state;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        CoroutineScope scope = (CoroutineScope) value;
        ActivityStateCheck check = (ActivityStateCheck) create(scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        check.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Copies the captured activity and device type into a new instance, so each run gets its
        // own continuation.
        return new ActivityStateCheck(this.activity, this.state, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons output = CoroutineSingletons.COROUTINE_SUSPENDED;

        // Rethrows if the resumed result is a failure, before the activity is touched.
        ResultKt.throwOnFailure(result);

        int requestCode = MainActivity.$stable;
        MainActivity activity = this.activity;
        DeviceType state = this.state;

        // The device type is applied first, so the check below runs on the activity after the
        // change.
        activity.applyDeviceType(state);

        if (!state.isTv()) {
            // Only a visible keyboard is closed. When it closes, the remote key state loses its
            // pending action and its count goes back to 0.
            if (activity.isKeyboardVisible()) {
                activity.setKeyboardVisible(false);
                PlayerState remoteState = activity.getRemoteKeyState();
                remoteState.setPendingAction(null);
                remoteState.setCount(0);
            }
        }

        return Unit.INSTANCE;
    }
}
