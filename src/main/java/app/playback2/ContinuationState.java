/*
 * Keeps the suspended locals of PlaybackViewModel.checkDurationMatch. z stores the resumed value
 * in result, sets the top bit of label and calls checkDurationMatch again with placeholder
 * arguments and this object.
 */
package app.playback2;

import com.zenvaria.tv.data.model.Stream2;
import java.io.Serializable;

public final class ContinuationState extends cg.c_2 {
    public PlaybackViewModel viewModel;
    public Stream2 stream;
    public Serializable payload;
    public long positionMs;
    public long runtimeMs;
    public int index;
    public int retryCount;
    public Object result;
    public int label;
    public final PlaybackViewModel receiver;

    public ContinuationState(PlaybackViewModel playbackViewModel, cg.c_2 continuation) {
        super(continuation);
        this.receiver = playbackViewModel;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        // The OR keeps the lower bits; for example, label 1 becomes Integer.MIN_VALUE + 1.
        this.label |= Integer.MIN_VALUE;
        return receiver.checkDurationMatch(null, 0L, null, this);
    }
}
