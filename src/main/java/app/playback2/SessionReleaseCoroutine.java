package app.playback2;

import com.zenvaria.tv.data.repository.PlaybackSourceMemory;

public final class SessionReleaseCoroutine extends cg.i_2 implements lg.f_2 {
    public final com.zenvaria.tv.data.model.Stream2 stream;
    public SessionReleaseCoroutine(com.zenvaria.tv.data.model.Stream2 stream, ag.d_2 continuation) {
        super(2, continuation);
        this.stream = stream;
    }

    @Override
    public final Object n(Object scope, Object completion) {
        return ((SessionReleaseCoroutine) v((ag.d_2) completion, (wg.a0_2) scope)).z(vf.b0_2.a);
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object value) {
        // Each invocation gets a fresh instance that carries the same stream.
        return new SessionReleaseCoroutine(this.stream, continuation);
    }

    /**
     * Finishes in one pass without suspending. It clears the video-incompatible mark that
     * PlaybackSourceMemory holds for this stream.
     */
    @Override
    public final Object z(Object result) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(result);
        PlaybackSourceMemory playbackFailureMemory = PlaybackSourceMemory.INSTANCE;
        com.zenvaria.tv.data.model.Stream2 selectedStream = this.stream;
        playbackFailureMemory.getClass();
        PlaybackSourceMemory.clearVideoIncompatible(selectedStream);
        return vf.b0_2.a;
    }
}
