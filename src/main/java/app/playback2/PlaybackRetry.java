package app.playback2;

import java.util.List;

/**
 * Holds the arguments of one PlaybackUtils.MediaInfoCard call and replays them each time invoke runs.
 */
public final class PlaybackRetry implements kotlin.jvm.functions.Function2 {
    public final PlayerState source;
    public final com.zenvaria.tv.data.model.MediaType item;
    public final Integer seasonNumber;
    public final Integer episodeNumber;
    public final boolean autoplay;
    public final boolean resume;
    public final long startMs;
    public final androidx.compose.ui.Modifier listener;
    public final List options;

    public final int flags;

    public PlaybackRetry(PlayerState source, com.zenvaria.tv.data.model.MediaType item, 
                  Integer seasonNumber, Integer episodeNumber, 
                  boolean autoplay, boolean resume, 
                  long startMs, androidx.compose.ui.Modifier listener, 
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
    public final Object invoke(Object composer, Object changed) {
        androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer) composer;
        // The low bit is always set before the flags go on, e.g. stored flags 6 become 7.
        int composed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        com.zenvaria.tv.data.model.MediaType mediaItem = this.item;
        androidx.compose.ui.Modifier modifier = this.listener;
        List optionList = this.options;
        // seasonNumber and episodeNumber are both Integers and autoplay and resume both booleans,
        // so swapping either pair still compiles.
        PlaybackUtils.MediaInfoCard(source, mediaItem, seasonNumber, episodeNumber, autoplay, resume, startMs, modifier, optionList, c, composed);
        return kotlin.Unit.INSTANCE;
    }
}
