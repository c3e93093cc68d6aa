/*
 * Carries the saved state of PlaybackViewModel.fetchRuntimeSeconds across a suspension: the L$ and
 * I$ fields hold its locals, and invokeSuspend records the resumed value, sets the top bit of
 * label and calls fetchRuntimeSeconds again with this object.
 */
package app.playback2;

import app.coroutine.internal.ContinuationImpl;

public final class FetchSourcesContinuation2 extends ContinuationImpl {
    public PlaybackViewModel L$0;
    public Integer L$1;
    public Integer L$2;
    public int I$0;
    public Object result;
    public int label;
    public final PlaybackViewModel source;

    public FetchSourcesContinuation2(PlaybackViewModel playbackViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.source = playbackViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        int stable = PlaybackViewModel.$stable;
        return this.source.fetchRuntimeSeconds(null, 0, null, null, this);
    }
}
