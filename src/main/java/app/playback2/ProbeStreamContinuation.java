/*
 * Keeps the saved view model and list for filterSubtitleStreams between calls; z records the
 * incoming value, sets the top bit of flags and calls that static method again with the view
 * model, null and this object.
 */
package app.playback2;

import java.util.List;

public final class ProbeStreamContinuation extends cg.c_2 {
    public PlayerViewModel savedViewModel;
    public List savedList;
    public Object result;
    public int flags;
    public final PlayerViewModel viewModel;

    public ProbeStreamContinuation(PlayerViewModel viewModel, cg.c_2 completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return PlayerViewModel.filterSubtitleStreams(this.viewModel, null, this);
    }
}
