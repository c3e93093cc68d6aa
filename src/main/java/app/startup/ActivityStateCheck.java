package app.startup;

import com.zenvaria.tv.MainActivity;

import androidx.leanback.transition.ResultKt;
import app.coroutine.context.Continuation;
import app.coroutine.impl.SuspendLambda;
import app.coroutine.intrinsics.CoroutineSingletons;
import app.coroutine.scope.CoroutineScope;
import app.core.DeviceType;
import app.core.PlayerState;
import app.lambdas.Function2;
import app.runtime.Unit;

/**
 * Applies the device type to the activity. On non-TV devices it then hides a visible keyboard and
 * resets the remote key state.
 */
public final class ActivityStateCheck extends SuspendLambda implements Function2 {
    public final MainActivity activity;
    public final DeviceType state;

    public ActivityStateCheck(MainActivity activity, DeviceType state, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        CoroutineScope scope = (CoroutineScope) p1;
        ActivityStateCheck check = (ActivityStateCheck) create((Continuation) p2, scope);
        Unit unit = Unit.INSTANCE;
        check.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new ActivityStateCheck(this.activity, this.state, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons output = CoroutineSingletons.COROUTINE_SUSPENDED;

        ResultKt.throwOnFailure(result);

        int requestCode = MainActivity.PERMISSION_REQUEST_CODE;
        MainActivity activity = this.activity;
        DeviceType state = this.state;

        // The device type is applied before the isTv check, and it is applied for every device
        // type.
        activity.applyDeviceType(state);

        if (!state.isTv()) {
            if (activity.isKeyboardVisible()) {
                activity.setKeyboardVisible(false);
                PlayerState remoteState = activity.getRemoteKeyState();
                // Handler and keyCount are cleared only when the keyboard was visible; a hidden
                // keyboard leaves them unchanged.
                remoteState.handler = null;
                remoteState.keyCount = 0;
            }
        }

        return Unit.INSTANCE;
    }
}
