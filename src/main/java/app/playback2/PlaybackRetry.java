/*
 * Composable lambda that captures the arguments of PlaybackUtils.MediaInfoCard. n forwards them
 * with the given composer and returns vf.b0_2.a. The stored flags are passed on with their lowest
 * bit set.
 */
package app.playback2;

import java.util.List;

public final class PlaybackRetry implements lg.f_2 {
    public final PlayerState source;
    public final com.zenvaria.tv.data.model.MediaType item;
    public final Integer seasonNumber;
    public final Integer episodeNumber;
    public final boolean autoplay;
    public final boolean resume;
    public final long startMs;
    public final c1.l_2 listener;
    public final List options;

    public final int flags;

    public PlaybackRetry(PlayerState source, com.zenvaria.tv.data.model.MediaType item, 
                  Integer seasonNumber, Integer episodeNumber, 
                  boolean autoplay, boolean resume, 
                  long startMs, c1.l_2 listener, 
                  List options, int flags) {
        this.source = source;
        this.item = item;
        this.seasonNumber = seasonNumber;
        this.episodeNumber = episodeNumber;
        this.autoplay = autoplay;
        this.resume = resume;
        this.startMs = startMs;
        this.listener = listener;
        this.options = options;
        this.flags = flags;
    }

    @Override
    public final Object n(Object composer, Object changed) {
        q0.n_2 c = (q0.n_2) composer;
        // Sets bit 0 of the stored flags before q0.o_2.f0. For example, flags 6 becomes 7, while
        // an odd value such as 5 stays 5.
        int composed = q0.o_2.f0(this.flags | 1);
        com.zenvaria.tv.data.model.MediaType mediaItem = this.item;
        c1.l_2 modifier = this.listener;
        List optionList = this.options;
        // The nullable season and episode numbers are passed as stored, so null reaches
        // MediaInfoCard unchanged.
        PlaybackUtils.MediaInfoCard(source, mediaItem, seasonNumber, episodeNumber, autoplay, resume, startMs, modifier, optionList, c, composed);
        return vf.b0_2.a;
    }
}
