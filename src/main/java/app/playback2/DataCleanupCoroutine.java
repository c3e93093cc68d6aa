package app.playback2;

import com.zenvaria.tv.data.model.Stream2;
import com.zenvaria.tv.data.repository.PlaybackSourceMemory;

/**
 * Marks the current stream as failed to start. Any Throwable is caught and passed to c_2.l, so the
 * coroutine always completes with vf.b0_2.a.
 */
public final class DataCleanupCoroutine extends cg.i_2 implements lg.f_2 {
    public Object L$0;
    public final Stream2 $currentStream;

    public DataCleanupCoroutine(Stream2 stream, ag.d_2 continuation) {
        super(2, continuation);
        this.$currentStream = stream;
    }

    @Override
    public final Object n(Object scope, Object continuation) {
        return ((DataCleanupCoroutine) v((ag.d_2) continuation, (wg.a0_2) scope)).z(vf.b0_2.a);
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object value) {
        DataCleanupCoroutine dataCleanupCoroutine = new DataCleanupCoroutine(this.$currentStream, continuation);
        // The scope given to v is kept in L$0. z reads it but does nothing further with it.
        dataCleanupCoroutine.L$0 = value;
        return dataCleanupCoroutine;
    }

    @Override
    public final Object z(Object value) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(value);
        wg.a0_2 coroutineScope = (wg.a0_2) this.L$0;
        Stream2 stream = this.$currentStream;
        Object result;
        try {
            PlaybackSourceMemory.INSTANCE.getClass();
            PlaybackSourceMemory.markStartFailed(stream);
            result = vf.b0_2.a;
        } catch (Throwable e) {
            androidx.leanback.transition.c_2.l(e);
            result = vf.b0_2.a;
        }
        return result;
    }
}
