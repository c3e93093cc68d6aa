/*
 * Holds the saved controller, collection and entry for ReplayController.resolve between calls; z
 * records the incoming value, sets the top bit of flags and calls resolve again with this object
 * as its last argument.
 */
package app.playback2;

import app.replay.ReplayController;
import java.util.Collection;

public final class FetchSubtitlesContinuation extends cg.c_2 {
    public ReplayController savedController;
    public Collection collection;
    public ReplayEntry entry;
    public Object result;
    public int flags;
    public final ReplayController replayController;

    public FetchSubtitlesContinuation(ReplayController replayController, cg.c_2 completion) {
        super(completion);
        this.replayController = replayController;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return this.replayController.resolve(null, null, null, this);
    }
}
