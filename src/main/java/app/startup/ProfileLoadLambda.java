package app.startup;

import com.zenvaria.tv.MainActivity;

import kotlin.ResultKt;
import androidx.compose.runtime.MutableState;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import app.core.DeviceModeUtils;
import app.core.DeviceType;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/**
 * Saves the device mode only when the settings value is a ChannelGroup. Any other value, including
 * null, leaves storage untouched.
 */
public final class ProfileLoadLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public final DeviceType uiState;
    public final MutableState settings;

    public ProfileLoadLambda(MainActivity activity, DeviceType uiState, MutableState settings, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.uiState = uiState;
        this.settings = settings;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        CoroutineScope scope = (CoroutineScope) p1;
        ProfileLoadLambda lambda = (ProfileLoadLambda) create(scope, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        DeviceType uiState = this.uiState;
        MutableState settings = this.settings;
        // Builds a fresh instance with the same captured activity, device type and settings, so
        // each run starts independent.
        return new ProfileLoadLambda(this.activity, uiState, settings, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons output = CoroutineSingletons.COROUTINE_SUSPENDED;

        ResultKt.throwOnFailure(result);

        // The value is read once when the body runs and is not observed, so later changes need
        // another launch.
        RefusedStatus state = (RefusedStatus) settings.getValue();
        ChannelGroup group;
        if (state instanceof ChannelGroup) {
            group = (ChannelGroup) state;
        } else {
            group = null;
        }

        Unit unit = Unit.INSTANCE;
        // Non-ChannelGroup states end here without touching the saved mode.
        if (group == null) {
            return unit;
        }
        DeviceType type = this.uiState;
        DeviceModeUtils.saveDeviceMode(this.activity, group.mode, type);
        return unit;
    }
}
