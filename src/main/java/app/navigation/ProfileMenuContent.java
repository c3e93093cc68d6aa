/*
 * Renders PlaybackUtils.PlaybackContent for one media item and stream, passing every captured
 * field along with two callbacks. Each callback is kept in the composer: the value from
 * composer.P() is reused unless a change check returns true or the value is the marker q0.k_2.a.
 * In either of those cases, a new callback is built and stored with composer.k0. The first
 * callback is a HomeNavigationAction on the controller with mode 4. The second is a
 * UrlBuilderAction built from the context, the media type and id, the controller and the stream
 * fields.
 */
package app.navigation;

import android.content.Context;

import com.zenvaria.tv.data.model.MediaType;

import playback.PlaybackUtils;

public final class ProfileMenuContent implements lg.g_2 {

    public final MediaType mediaType;

    public final int mediaId;

    public final Integer seasonNumber;

    public final Integer episodeNumber;

    public final String title;

    public final String episodeTitle;

    public final String overview;

    public final String posterUrl;

    public final String backdropUrl;

    public final String logoUrl;

    public final String releaseDate;

    public final Long resumePositionMs;

    public final String streamUrl;

    public final String streamTitle;

    public final Integer streamIndex;

    public final String addonId;

    public final String sourceName;

    public final String quality;

    public final String imdbId;

    public final k7.b0_2 navController;

    public final Context context;

    public ProfileMenuContent(MediaType mediaType, int mediaId, Integer seasonNumber, Integer episodeNumber, String title, String episodeTitle, String overview, String posterUrl, String backdropUrl, String logoUrl, String releaseDate, Long resumePositionMs, String streamUrl, String streamTitle, Integer streamIndex, String addonId, String sourceName, String quality, String imdbId, k7.b0_2 navController, Context context) {
        this.mediaType = mediaType;
        this.mediaId = mediaId;
        this.seasonNumber = seasonNumber;
        this.episodeNumber = episodeNumber;
        this.title = title;
        this.episodeTitle = episodeTitle;
        this.overview = overview;
        this.posterUrl = posterUrl;
        this.backdropUrl = backdropUrl;
        this.logoUrl = logoUrl;
        this.releaseDate = releaseDate;
        this.resumePositionMs = resumePositionMs;
        this.streamUrl = streamUrl;
        this.streamTitle = streamTitle;
        this.streamIndex = streamIndex;
        this.addonId = addonId;
        this.sourceName = sourceName;
        this.quality = quality;
        this.imdbId = imdbId;
        this.navController = navController;
        this.context = context;
    }

    @Override
    public final Object m(Object visible, Object composerArg, Object changedArg) {
        ((Boolean) visible).getClass();
        q0.n_2 composer = (q0.n_2) composerArg;
        // Nothing changed and the composer allows skipping.
        if ((((Number) changedArg).intValue() & 17) == 16 && composer.G()) {
            composer.T();
        } else {
            composer.Z(39568616);
            k7.b0_2 controller = this.navController;
            boolean controllerChanged = composer.h(controller);
            Object remembered = composer.P();
            q0.p0_2 empty = q0.k_2.a;
            // A different controller therefore yields a new HomeNavigationAction, while an
            // unchanged one keeps the stored instance across calls.
            if (controllerChanged || remembered == empty) {
                remembered = new HomeNavigationAction(controller, 4);
                composer.k0(remembered);
            }
            lg.a_2 action = (lg.a_2) remembered;
            composer.r(false);
            composer.Z(39572213);
            Context ctx = this.context;
            // Bitwise | rather than || makes every check call run each time, with none skipped
            // after an earlier one returns true.
            boolean argsChanged = composer.h(ctx) | composer.f(this.mediaType) | composer.d(this.mediaId);
            // The checks cover exactly the values passed to UrlBuilderAction. A change only to
            // season, episode, title, artwork, overview, release date, resume position or imdbId
            // therefore keeps the existing instance.
            boolean anyChanged = composer.h(controller) | argsChanged | composer.f(this.streamUrl) | composer.f(this.streamTitle) | composer.f(this.streamIndex) | composer.f(this.addonId) | composer.f(this.sourceName) | composer.f(this.quality);
            Object rememberedSelect = composer.P();
            if (anyChanged || rememberedSelect == empty) {
                UrlBuilderAction urlAction = new UrlBuilderAction(ctx, this.mediaType, this.mediaId, this.navController, this.streamUrl, this.streamTitle, this.streamIndex, this.addonId, this.sourceName, this.quality);
                composer.k0(urlAction);
                rememberedSelect = urlAction;
            }
            lg.j onSelect = (lg.j) rememberedSelect;
            composer.r(false);
            PlaybackUtils.PlaybackContent(this.mediaType, this.mediaId, this.seasonNumber, this.episodeNumber, this.title, this.episodeTitle, this.overview, this.posterUrl, this.backdropUrl, this.logoUrl, this.releaseDate, this.resumePositionMs, this.streamUrl, this.streamTitle, this.streamIndex, this.addonId, this.sourceName, this.quality, this.imdbId, null, action, onSelect, composer, 0);
        }
        return vf.b0_2.a;
    }
}
