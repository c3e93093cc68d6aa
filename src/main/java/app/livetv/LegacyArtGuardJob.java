package app.livetv;

import app.core.AppLogger;
import app.core.LegacyArtRuntimePolicy;

/**
 * Coroutine job whose body only writes one info log line when the policy is enabled. It changes no
 * state.
 */
public final class LegacyArtGuardJob extends cg.i_2 implements lg.f_2 {
    public final LegacyArtRuntimePolicy monitor;

    public LegacyArtGuardJob(LegacyArtRuntimePolicy monitor, ag.d_2 completion) {
        super(2, completion);
        this.monitor = monitor;
    }

    @Override
    public final Object n(Object scopeValue, Object completionValue) {
        wg.a0_2 scope = (wg.a0_2) scopeValue;
        LegacyArtGuardJob job = (LegacyArtGuardJob) v((ag.d_2) completionValue, scope);
        vf.b0_2 unit = vf.b0_2.a;
        job.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(ag.d_2 completion, Object value) {
        return new LegacyArtGuardJob(this.monitor, completion);
    }

    @Override
    public final Object z(Object result) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(result);
        // With monitor.enabled false, the job completes without logging.
        if (this.monitor.enabled) {
            AppLogger.log("legacy_art_guard",
                    "TCL Android 9 ARM32: hot paths Compose protegidos; JIT global permanece ativo", "info");
        }
        return vf.b0_2.a;
    }
}
