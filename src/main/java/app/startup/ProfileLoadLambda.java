/*
 * Suspend lambda that reads the settings state and, when it holds a ChannelGroup, saves that
 * group's mode for the activity and device type through DeviceModeUtils.saveDeviceMode. Any other
 * value saves nothing. The body never suspends.
 */
package app.startup;

import com.zenvaria.tv.MainActivity;

import androidx.leanback.transition.ResultKt;
import app.compose.runtime.MutableState2;
import app.coroutine.context.Continuation;
import app.coroutine.impl.SuspendLambda;
import app.coroutine.intrinsics.CoroutineSingletons;
import app.coroutine.scope.CoroutineScope;
import app.core.DeviceModeUtils;
import app.core.DeviceType;
import app.lambdas.Function2;
import app.runtime.Unit;

public final class ProfileLoadLambda extends SuspendLambda implements Function2 {
    public final MainActivity activity;
    public final DeviceType uiState;
    public final MutableState2 settings;

    public ProfileLoadLambda(MainActivity activity, DeviceType uiState, MutableState2 settings, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.uiState = uiState;
        this.settings = settings;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        CoroutineScope scope = (CoroutineScope) p1;
        // This class's create takes the continuation first and the scope second, so the arguments
        // are passed in that order.
        ProfileLoadLambda lambda = (ProfileLoadLambda) create((Continuation) p2, scope);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        DeviceType uiState = this.uiState;
        MutableState2 settings = this.settings;
        // The captured activity, device type and settings state are copied into a fresh instance
        // bound to the new continuation.
        return new ProfileLoadLambda(this.activity, uiState, settings, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons output = CoroutineSingletons.COROUTINE_SUSPENDED;

        ResultKt.throwOnFailure(result);

        // A value of an unrelated type throws ClassCastException. A null value passes the cast and
        // fails the instanceof check, so the method returns without saving.
        RefusedStatus state = (RefusedStatus) settings.getValue();
        ChannelGroup group;
        if (state instanceof ChannelGroup) {
            group = (ChannelGroup) state;
        } else {
            group = null;
        }

        Unit unit = Unit.INSTANCE;
        if (group == null) {
            return unit;
        }
        DeviceType type = this.uiState;
        // The mode comes from the group, and the device type from the value captured at
        // construction.
        DeviceModeUtils.saveDeviceMode(this.activity, group.mode, type);
        return unit;
    }
}
