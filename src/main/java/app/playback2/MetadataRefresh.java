/*
 * Captures the arguments of one PlaybackUtils.PlaybackContent call and replays it each time it is
 * invoked with a Composer. The constructor's classId picks a branch in invoke, but both branches
 * make the identical call, so the value does not change what happens. Arguments are forwarded
 * positionally in the constructor's order, from the media type through the lg.j callback.
 */
package app.playback2;

import lg.Function0;
import lg.Function2;
import q0.Composer;
import q0.o_2;
import vf.Unit;

public final class MetadataRefresh implements Function2 {
    public final String $backdropUrl;
    public final String $country$delegate;
    public final PlayerViewModel $episode;
    public final String $episodeButtonLabel;
    public final String $extraText;
    public final String $genre;
    public final String $logoUrl;
    public final Integer $network;
    /**
     * Holds the MediaType given as the first constructor argument, and it is passed first to
     * PlaybackContent.
     */
    public final com.zenvaria.tv.data.model.MediaType $onAudioTrackSelected$delegate$1;
    public final Function0 $onEpisodeSelected;
    public final lg.j $onPlaybackMetadataLoaded;
    public final String $overview;
    public final int $tmdbId;
    public final String $studio;
    public final String $subtitle;
    /**
     * Holds the constructor's networkName string, forwarded seventeenth. $network instead holds
     * the Integer network, forwarded fifteenth.
     */
    public final String $network$delegate;
    public final String $posterUrl;
    public final int $r8$classId;
    public final String $rating;
    /**
     * Holds the plain season number, and $country$delegate holds the plain country string. Neither
     * is a state object.
     */
    public final Integer $season$delegate;
    public final Integer $selectedAudioTrackId;
    public final String $title;
    public final Long $year;

    /**
     * Every value is stored as given. The boxed Integer and Long fields may hold null and are
     * forwarded unchanged.
     */
    public MetadataRefresh(com.zenvaria.tv.data.model.MediaType mediaType, int tmdbId, Integer selectedAudioTrackId, Integer season, String title, String subtitle, String overview, String posterUrl, String backdropUrl, String logoUrl, String extraText, Long year, String genre, String rating, Integer network, String studio, String networkName, String country, String episodeButtonLabel, PlayerViewModel episode, Function0 onEpisodeSelected, lg.j onPlaybackMetadataLoaded, int changed, int classId) {
        this.$r8$classId = classId;
        this.$onAudioTrackSelected$delegate$1 = mediaType;
        this.$tmdbId = tmdbId;
        this.$selectedAudioTrackId = selectedAudioTrackId;
        this.$season$delegate = season;
        this.$title = title;
        this.$subtitle = subtitle;
        this.$overview = overview;
        this.$posterUrl = posterUrl;
        this.$backdropUrl = backdropUrl;
        this.$logoUrl = logoUrl;
        this.$extraText = extraText;
        this.$year = year;
        this.$genre = genre;
        this.$rating = rating;
        this.$network = network;
        this.$studio = studio;
        this.$network$delegate = networkName;
        this.$country$delegate = country;
        this.$episodeButtonLabel = episodeButtonLabel;
        this.$episode = episode;
        this.$onEpisodeSelected = onEpisodeSelected;
        this.$onPlaybackMetadataLoaded = onPlaybackMetadataLoaded;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        switch (this.$r8$classId) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).getClass();
                // o_2.f0 receives the constant 1 in both branches.
                PlaybackUtils.PlaybackContent(this.$onAudioTrackSelected$delegate$1, this.$tmdbId, this.$selectedAudioTrackId, this.$season$delegate, this.$title, this.$subtitle, this.$overview, this.$posterUrl, this.$backdropUrl, this.$logoUrl, this.$extraText, this.$year, this.$genre, this.$rating, this.$network, this.$studio, this.$network$delegate, this.$country$delegate, this.$episodeButtonLabel, this.$episode, this.$onEpisodeSelected, this.$onPlaybackMetadataLoaded, composer, o_2.f0(1));
                return Unit.INSTANCE;
            // Any classId other than 0 lands here and makes exactly the same call as case 0.
            default:
                Composer composer2 = (Composer) composerArg;
                ((Integer) flagsArg).getClass();
                PlaybackUtils.PlaybackContent(this.$onAudioTrackSelected$delegate$1, this.$tmdbId, this.$selectedAudioTrackId, this.$season$delegate, this.$title, this.$subtitle, this.$overview, this.$posterUrl, this.$backdropUrl, this.$logoUrl, this.$extraText, this.$year, this.$genre, this.$rating, this.$network, this.$studio, this.$network$delegate, this.$country$delegate, this.$episodeButtonLabel, this.$episode, this.$onEpisodeSelected, this.$onPlaybackMetadataLoaded, composer2, o_2.f0(1));
                return Unit.INSTANCE;
        }
    }
}
