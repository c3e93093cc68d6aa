/*
 * Keeps the locals of PlaybackViewModel.loadStreamFor (the view model, a Stream2 and a long) while
 * it is suspended; on resumption invokeSuspend stores the result, sets the top bit of label and
 * re-enters loadStreamFor with placeholder arguments and this continuation.
 */
package app.playback2;

import app.coroutine.internal.ContinuationImpl;
import com.zenvaria.tv.data.model.Stream2;

public final class FetchStreamContinuation extends ContinuationImpl {
    public PlaybackViewModel L$0;
    public Stream2 L$1;
    public long J$0;
    public Object result;
    public int label;
    public final PlaybackViewModel source;

    public FetchStreamContinuation(PlaybackViewModel playbackViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.source = playbackViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.source.loadStreamFor(null, 0L, this);
    }
}
