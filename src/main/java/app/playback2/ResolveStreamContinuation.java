/*
 * Holds the locals of PlaybackViewModel.fetchSource across suspensions: today's date, an episode
 * resolver, season, episode, release mode, release facts and an index. z saves the resumed result,
 * sets the sign bit of label and calls the static fetchSource with the host, zero and nulls, and
 * this frame.
 */
package app.playback2;

import com.zenvaria.tv.data.model.ReleaseFacts;
import com.zenvaria.tv.data.repository.EpisodeResolver;

import j$.time.LocalDate;

public final class ResolveStreamContinuation extends cg.c_2 {
    public LocalDate today;
    public EpisodeResolver resolver;
    public int season;
    public int episode;
    public String releaseMode;
    public ReleaseFacts facts;
    public int index;
    public Object result;
    public int label;
    public final PlaybackViewModel host;

    public ResolveStreamContinuation(PlaybackViewModel host, cg.c_2 completion) {
        super(completion);
        this.host = host;
    }

    @Override
    public final Object z(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return PlaybackViewModel.fetchSource(this.host, 0, null, null, null, this);
    }
}
