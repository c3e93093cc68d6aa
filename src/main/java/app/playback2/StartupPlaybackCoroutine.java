package app.playback2;

import app.cast.CastManager;
import app.core.DeviceType;
import app.settings.AppSettings;

/**
 * Initializes CastManager from the settings' cast fields, only when the device reports support and
 * the feature is enabled.
 */
public final class StartupPlaybackCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final AppSettings prefs;

    public final DeviceType networkMonitor;

    public final boolean enabled;

    public StartupPlaybackCoroutine(AppSettings appSettings, DeviceType deviceType, boolean bl2, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.prefs = appSettings;
        this.networkMonitor = deviceType;
        this.enabled = bl2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons object = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // isSupported is queried even when enabled is false, because it is the left operand.
        boolean z = networkMonitor.isSupported() && enabled;
        AppSettings appSettings = prefs;
        // A null prefs fails here even when init is skipped.
        appSettings.getClass();
        if (z) {
            CastManager.instance.init(appSettings.castConfig, appSettings.castParams);
        }
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) p1;
        StartupPlaybackCoroutine continuation = (StartupPlaybackCoroutine) create(coroutineScope, (kotlin.coroutines.Continuation) p2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object v, kotlin.coroutines.Continuation c2) {
        return new StartupPlaybackCoroutine(prefs, networkMonitor, enabled, c2);
    }
}
