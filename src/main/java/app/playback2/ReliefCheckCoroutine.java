/*
 * Asks the IPTV repository to trim its memory once, and logs that it did, as a suspend lambda. It
 * acts only when autoRelief is set, relief was not requested before, and the PlayerState in
 * memoryState is neither busy nor loading. Beyond that it needs the player-ready flag or a
 * frameCount of at least 2. reliefRequested is set before trimming, so later launches over the
 * same state skip the trim even if it failed. invoke runs the body through create without
 * suspending and returns Unit.
 */
package app.playback2;

import app.core.AppLogger;
import com.zenvaria.tv.data.repository.IptvRepository;

public final class ReliefCheckCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public Object L$0;

    public final boolean autoRelief;

    public final int frameCount;

    public final androidx.compose.runtime.MutableState reliefRequested;

    public final androidx.compose.runtime.MutableState playerReady;

    public final androidx.compose.runtime.MutableState memoryState;

    public ReliefCheckCoroutine(boolean autoRelief, int frameCount, androidx.compose.runtime.MutableState reliefRequested, androidx.compose.runtime.MutableState playerReady, androidx.compose.runtime.MutableState memoryState, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.autoRelief = autoRelief;
        this.frameCount = frameCount;
        this.reliefRequested = reliefRequested;
        this.playerReady = playerReady;
        this.memoryState = memoryState;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons object = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) L$0;
        String tag = PlaybackUtils.TAG;
        // Both flags are read once here, but the log line reads playerReady again.
        boolean requested = (Boolean) reliefRequested.getValue();
        boolean ready = (Boolean) playerReady.getValue();
        // A busy or loading player blocks relief, whatever the other conditions say.
        boolean z = ((PlayerState) memoryState.getValue()).busy || ((PlayerState) memoryState.getValue()).loading;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        if (autoRelief && !requested && !z) {
            // Example: with ready false, frameCount 1 skips relief and frameCount 2 triggers it.
            // With ready true, any frameCount triggers it.
            if (ready || frameCount >= 2) {
                // Setting this first marks relief as done before the trim runs, so a throwing trim
                // still counts as done.
                reliefRequested.setValue(Boolean.TRUE);
                try {
                    IptvRepository.Companion.getClass();
                    IptvRepository repository = IptvRepository.getInstance();
                    // When getInstance returns null, no trim happens, but the request flag stays
                    // set and the log line is still written.
                    if (repository != null) {
                        repository.trimMemory();
                    }
                } catch (Throwable throwable) {
                    // The failure is wrapped and the result dropped, so an exception from the
                    // repository never escapes and the log below still runs.
                    kotlin.ResultKt.createFailure(throwable);
                }
                AppLogger appLogger = AppLogger.INSTANCE;
                AppLogger.log("Memory", "player_catalog_relief frame=" + ((Boolean)
                        playerReady.getValue()).booleanValue() + " sem_quadro=" + frameCount, "info");
            }
        }
        return unit;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) p1;
        ReliefCheckCoroutine continuation = (ReliefCheckCoroutine) create(coroutineScope, (kotlin.coroutines.Continuation) p2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object v, kotlin.coroutines.Continuation c2) {
        ReliefCheckCoroutine continuation = new ReliefCheckCoroutine(autoRelief, frameCount, reliefRequested, playerReady, memoryState, c2);
        continuation.L$0 = v;
        return continuation;
    }
}
