/*
 * A coroutine body that writes one info-level entry under the tag "legacy_art_guard" to AppLogger
 * when the captured policy's enabled flag is set, and does nothing else.
 */
package app.livetv;

import app.core.AppLogger;
import app.core.LegacyArtRuntimePolicy;

public final class LegacyArtGuardJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final LegacyArtRuntimePolicy monitor;

    public LegacyArtGuardJob(LegacyArtRuntimePolicy monitor, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.monitor = monitor;
    }

    @Override
    public final Object invoke(Object scopeValue, Object completionValue) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) scopeValue;
        // Each invoke builds a fresh copy through create with the given continuation and runs it
        // at once with Unit; the body never suspends, so it finishes inside this call.
        LegacyArtGuardJob job = (LegacyArtGuardJob) create(scope, (kotlin.coroutines.Continuation) completionValue);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new LegacyArtGuardJob(this.monitor, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result carries a failure, before the flag is read.
        kotlin.ResultKt.throwOnFailure(result);
        if (this.monitor.enabled) {
            AppLogger.log("legacy_art_guard",
                    "TCL Android 9 ARM32: hot paths Compose protegidos; JIT global permanece ativo", "info");
        }
        return kotlin.Unit.INSTANCE;
    }
}
