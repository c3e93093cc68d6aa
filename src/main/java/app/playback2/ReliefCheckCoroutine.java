package app.playback2;

import app.core.AppLogger;
import com.zenvaria.tv.data.repository.IptvRepository;

/**
 * Asks the repository to trim memory at most once while reliefRequested stays true. Nothing
 * happens if the player is busy or loading.
 */
public final class ReliefCheckCoroutine extends cg.i_2 implements lg.f_2 {

    public Object L$0;

    public final boolean autoRelief;

    public final int frameCount;

    public final q0.u0_2 reliefRequested;

    public final q0.u0_2 playerReady;

    public final q0.u0_2 memoryState;

    public ReliefCheckCoroutine(boolean bl2, int n2, q0.u0_2 mutableState2, q0.u0_2 mutableState22, q0.u0_2 mutableState23, ag.d_2 completion) {
        super(2, completion);
        this.autoRelief = bl2;
        this.frameCount = n2;
        this.reliefRequested = mutableState2;
        this.playerReady = mutableState22;
        this.memoryState = mutableState23;
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 object = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        wg.a0_2 coroutineScope = (wg.a0_2) L$0;
        String tag = PlaybackUtils.TAG;
        boolean requested = (Boolean) reliefRequested.getValue();
        boolean ready = (Boolean) playerReady.getValue();
        boolean z = ((PlayerState) memoryState.getValue()).busy || ((PlayerState) memoryState.getValue()).loading;
        vf.b0_2 unit = vf.b0_2.a;
        // Runs only with autoRelief on, no earlier request, and neither busy nor loading. It then
        // also needs readiness or at least 2 frames.
        if (autoRelief && !requested && !z) {
            if (ready || frameCount >= 2) {
                // The flag is set before trimming, so a failing trim is not retried on the next
                // run.
                reliefRequested.setValue(Boolean.TRUE);
                try {
                    IptvRepository.Companion.getClass();
                    IptvRepository repository = IptvRepository.getInstance();
                    // A missing repository skips the trim, but the flag stays set and the log line
                    // is still written.
                    if (repository != null) {
                        repository.trimMemory();
                    }
                } catch (Throwable throwable) {
                    androidx.leanback.transition.c_2.l(throwable);
                }
                AppLogger appLogger = AppLogger.INSTANCE;
                // Reads playerReady again for the log instead of reusing ready.
                AppLogger.log("Memory", "player_catalog_relief frame=" + ((Boolean)
                        playerReady.getValue()).booleanValue() + " sem_quadro=" + frameCount, "info");
            }
        }
        return unit;
    }

    @Override
    public final Object n(Object p1, Object p2) {
        wg.a0_2 coroutineScope = (wg.a0_2) p1;
        ReliefCheckCoroutine continuation = (ReliefCheckCoroutine) v((ag.d_2) p2, coroutineScope);
        vf.b0_2 unit = vf.b0_2.a;
        continuation.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(ag.d_2 c2, Object v) {
        // Builds a fresh instance over the same captured states and stores the scope argument in
        // L$0.
        ReliefCheckCoroutine continuation = new ReliefCheckCoroutine(autoRelief, frameCount, reliefRequested, playerReady, memoryState, c2);
        continuation.L$0 = v;
        return continuation;
    }
}
