/*
 * Captures every argument of PlaybackUtils.PlayerContent together with three flag words, and when
 * invoked with a composer replays that call with the stored values. Nothing is copied or
 * validated: the media fields, view model, callbacks and capability profile are held by reference
 * and passed through in a fixed order. The second invocation argument is unboxed and then ignored,
 * so only the composer differs between calls.
 */
package app.playback2;

import com.zenvaria.tv.data.model.MediaType;

public final class ComposableContent implements lg.Function2 {
    public final MediaType mediaType;
    public final int mediaId;
    public final Integer seasonNumber;
    public final Integer episodeNumber;
    public final String imdbId;
    public final String streamUrl;
    public final String title;
    public final String episodeTitle;
    public final String posterUrl;
    public final String backdropUrl;
    public final String logoUrl;
    public final Long startPositionMs;
    public final String sourceName;
    public final String addonId;
    public final Integer releaseYear;
    public final String sourceQuality;
    public final String infoHash;
    public final String fileName;
    public final String bingeGroup;
    public final PlayerViewModel viewModel;
    public final lg.Function0 onBack;
    public final lg.j onEvent;
    public final PlaybackVideoCapabilityProfile capabilityProfile;
    /**
     * These three words are given at construction and passed on after conversion by q0.o_2.f0;
     * they are not changed afterwards.
     */
    public final int changedFlags;
    public final int changedFlags1;
    public final int changedFlags2;

    /**
     * Boxed parameters such as seasonNumber, startPositionMs and releaseYear may be null and are
     * stored as null.
     */
    public ComposableContent(MediaType mediaType, int mediaId, Integer seasonNumber, Integer episodeNumber, String imdbId, String streamUrl, String title, String episodeTitle, String posterUrl, String backdropUrl, String logoUrl, Long startPositionMs, String sourceName, String addonId, Integer releaseYear, String sourceQuality, String infoHash, String fileName, String bingeGroup, PlayerViewModel viewModel, lg.Function0 onBack, lg.j onEvent, PlaybackVideoCapabilityProfile capabilityProfile, int changedFlags, int changedFlags1, int changedFlags2) {
        this.mediaType = mediaType;
        this.mediaId = mediaId;
        this.seasonNumber = seasonNumber;
        this.episodeNumber = episodeNumber;
        this.imdbId = imdbId;
        this.streamUrl = streamUrl;
        this.title = title;
        this.episodeTitle = episodeTitle;
        this.posterUrl = posterUrl;
        this.backdropUrl = backdropUrl;
        this.logoUrl = logoUrl;
        this.startPositionMs = startPositionMs;
        this.sourceName = sourceName;
        this.addonId = addonId;
        this.releaseYear = releaseYear;
        this.sourceQuality = sourceQuality;
        this.infoHash = infoHash;
        this.fileName = fileName;
        this.bingeGroup = bingeGroup;
        this.viewModel = viewModel;
        this.onBack = onBack;
        this.onEvent = onEvent;
        this.capabilityProfile = capabilityProfile;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument must be a non-null Integer: its unboxing throws NullPointerException
        // on null and ClassCastException on another type.
        q0.Composer composer = (q0.Composer) obj;
        ((Integer) obj2).intValue();
        // Only the first flag word gets bit 1 set before conversion, e.g. 4 becomes 5 and 5 stays
        // 5; the other two are converted unchanged.
        int iUpdateChangedFlags = q0.o_2.f0(this.changedFlags | 1);
        int iUpdateChangedFlags2 = q0.o_2.f0(this.changedFlags1);
        int iUpdateChangedFlags3 = q0.o_2.f0(this.changedFlags2);
        // The call is positional and many parameters share the String type, so reordering fields
        // or arguments still compiles but passes values to the wrong parameters.
        PlaybackUtils.PlayerContent(this.mediaType, this.mediaId, this.seasonNumber, this.episodeNumber, this.imdbId, this.streamUrl, this.title, this.episodeTitle, this.posterUrl, this.backdropUrl, this.logoUrl, this.startPositionMs, this.sourceName, this.addonId, this.releaseYear, this.sourceQuality, this.infoHash, this.fileName, this.bingeGroup, this.viewModel, this.onBack, this.onEvent, this.capabilityProfile, composer, iUpdateChangedFlags, iUpdateChangedFlags2, iUpdateChangedFlags3);
        return vf.Unit.INSTANCE;
    }
}
