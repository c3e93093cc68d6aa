/*
 * Holds the locals of PlaybackViewModel.fetchReleaseInfo across suspensions: today's date, an
 * airing window policy, season, episode, release mode and release facts. z saves the resumed
 * result, sets the sign bit of label and re-enters fetchReleaseInfo with this frame.
 */
package app.playback2;

import com.zenvaria.tv.data.model.ReleaseFacts;
import com.zenvaria.tv.data.repository.AiringWindowPolicy;

import j$.time.LocalDate;

public final class ResolveEpisodeContinuation extends cg.c_2 {
    public LocalDate today;
    public AiringWindowPolicy policy;
    public int season;
    public int episode;
    public String releaseMode;
    public ReleaseFacts facts;
    public Object result;
    public int label;
    public final PlaybackViewModel host;

    public ResolveEpisodeContinuation(PlaybackViewModel host, cg.c_2 completion) {
        super(completion);
        this.host = host;
    }

    @Override
    public final Object z(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return this.host.fetchReleaseInfo(null, this);
    }
}
