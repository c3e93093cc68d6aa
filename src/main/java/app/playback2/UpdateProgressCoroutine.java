package app.playback2;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Copies a value into the pipeline's shared AtomicLong each time it runs.
 */
public final class UpdateProgressCoroutine extends cg.i_2 implements lg.f_2 {
    public final TrackRendererFactory $audioPipeline;
    public final q0.z0_2 $audioPlaybackTransaction;

    public UpdateProgressCoroutine(TrackRendererFactory audioPipeline, q0.z0_2 audioPlaybackTransaction, ag.d_2 continuation) {
        super(2, continuation);
        this.$audioPipeline = audioPipeline;
        this.$audioPlaybackTransaction = audioPlaybackTransaction;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        wg.a0_2 coroutineScope = (wg.a0_2) obj;
        UpdateProgressCoroutine coroutine = (UpdateProgressCoroutine) v((ag.d_2) obj2, coroutineScope);
        vf.b0_2 unit = vf.b0_2.a;
        coroutine.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object obj) {
        return new UpdateProgressCoroutine(this.$audioPipeline, this.$audioPlaybackTransaction, continuation);
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        AtomicLong sequence = this.$audioPipeline.sequence;
        String trackTag = PlaybackUtils.TrackTag;
        // The value is scaled by 1000 in long arithmetic, so 42 becomes 42000. The AtomicLong
        // makes the new value visible to other threads.
        sequence.set(this.$audioPlaybackTransaction.h() * 1000L);
        return vf.b0_2.a;
    }
}
