/*
 * Holds the suspended state of PlayerViewModel.applyAnalyticsSettings, and resuming re-enters that
 * method with this object passed as its continuation.
 */
package app.playback2;

import com.zenvaria.tv.data.model.MediaType;
import com.zenvaria.tv.data.repository.MediaRepository;

public final class LoadContinuation3 extends cg.ContinuationImpl {
    public Object item;
    public MediaType episodeInfo;
    public Integer seasonNumber;
    public Integer episodeNumber;
    public MediaRepository repository;
    public int mediaId;
    public long startTimeMs;
    public long elapsedMs;
    public Object result;
    public int label;
    public final PlayerViewModel outer;

    public LoadContinuation3(PlayerViewModel playerViewModel, cg.ContinuationImpl completion) {
        super(completion);
        this.outer = playerViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resume, so the callee continues from the saved label
        // instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return PlayerViewModel.applyAnalyticsSettings(this.outer, null, 0, null, null, null, this);
    }
}
