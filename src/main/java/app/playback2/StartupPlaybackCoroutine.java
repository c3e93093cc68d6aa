/*
 * Initializes CastManager.instance from the cast config and cast params in AppSettings, as a
 * coroutine body. This happens only when networkMonitor.isSupported() returns true and enabled is
 * set. n builds a fresh instance through v, runs z on it and returns vf.b0_2.a. v copies the three
 * fields and ignores the scope it is given.
 */
package app.playback2;

import app.cast.CastManager;
import app.core.DeviceType;
import app.settings.AppSettings;

public final class StartupPlaybackCoroutine extends cg.i_2 implements lg.f_2 {

    public final AppSettings prefs;

    public final DeviceType networkMonitor;

    public final boolean enabled;

    public StartupPlaybackCoroutine(AppSettings appSettings, DeviceType deviceType, boolean bl2, ag.d_2 completion) {
        super(2, completion);
        this.prefs = appSettings;
        this.networkMonitor = deviceType;
        this.enabled = bl2;
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 object = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        // isSupported is called even when enabled is false, because it is evaluated first.
        boolean z = networkMonitor.isSupported() && enabled;
        AppSettings appSettings = prefs;
        // This dereferences prefs, so a null prefs throws NullPointerException even when the init
        // is skipped.
        appSettings.getClass();
        if (z) {
            CastManager.instance.init(appSettings.castConfig, appSettings.castParams);
        }
        return vf.b0_2.a;
    }

    @Override
    public final Object n(Object p1, Object p2) {
        wg.a0_2 coroutineScope = (wg.a0_2) p1;
        StartupPlaybackCoroutine continuation = (StartupPlaybackCoroutine) v((ag.d_2) p2, coroutineScope);
        vf.b0_2 unit = vf.b0_2.a;
        continuation.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(ag.d_2 c2, Object v) {
        return new StartupPlaybackCoroutine(prefs, networkMonitor, enabled, c2);
    }
}
