package app.navigation;

import android.content.Context;

import com.zenvaria.tv.data.model.MediaType;

import playback.PlaybackUtils;

/**
 * Composable lambda that holds every argument for PlaybackContent. invoke renders it with a remembered
 * back action and a remembered selection action.
 */
public final class ProfileMenuContent implements kotlin.jvm.functions.Function3 {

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

    public final androidx.navigation.NavHostController navController;

    public final Context context;

    public ProfileMenuContent(MediaType mediaType, int mediaId, Integer seasonNumber, Integer episodeNumber, String title, String episodeTitle, String overview, String posterUrl, String backdropUrl, String logoUrl, String releaseDate, Long resumePositionMs, String streamUrl, String streamTitle, Integer streamIndex, String addonId, String sourceName, String quality, String imdbId, androidx.navigation.NavHostController navController, Context context) {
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
    public final Object invoke(Object visible, Object composerArg, Object changedArg) {
        ((Boolean) visible).getClass();
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        // Nothing changed and the composer allows skipping.
        if ((((Number) changedArg).intValue() & 17) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Each startReplaceGroup call is closed by endReplaceGroup(). These pairs and their numeric keys must stay
            // matched on every pass, or stored values are read from the wrong slot.
            composer.startReplaceGroup(39568616);
            androidx.navigation.NavHostController controller = this.navController;
            boolean controllerChanged = composer.changedInstance(controller);
            Object remembered = composer.rememberedValue();
            Object empty = androidx.compose.runtime.Composer.Companion.getEmpty();
            // The back action is rebuilt only when the controller changed or nothing was stored
            // yet. Otherwise the stored instance is reused.
            if (controllerChanged || remembered == empty) {
                remembered = new HomeNavigationAction(controller, 4);
                composer.updateRememberedValue(remembered);
            }
            kotlin.jvm.functions.Function0 action = (kotlin.jvm.functions.Function0) remembered;
            composer.endReplaceGroup();
            composer.startReplaceGroup(39572213);
            Context ctx = this.context;
            boolean argsChanged = composer.changedInstance(ctx) | composer.changed(this.mediaType) | composer.changed(this.mediaId);
            // Uses | instead of || so every comparison runs on each pass. Short-circuiting would
            // skip some of the calls that record the current values.
            boolean anyChanged = composer.changedInstance(controller) | argsChanged | composer.changed(this.streamUrl) | composer.changed(this.streamTitle) | composer.changed(this.streamIndex) | composer.changed(this.addonId) | composer.changed(this.sourceName) | composer.changed(this.quality);
            Object rememberedSelect = composer.rememberedValue();
            // Season, episode, titles and artwork are not compared. A change to only those fields
            // reuses the stored selection action.
            if (anyChanged || rememberedSelect == empty) {
                UrlBuilderAction urlAction = new UrlBuilderAction(ctx, this.mediaType, this.mediaId, this.navController, this.streamUrl, this.streamTitle, this.streamIndex, this.addonId, this.sourceName, this.quality);
                composer.updateRememberedValue(urlAction);
                rememberedSelect = urlAction;
            }
            kotlin.jvm.functions.Function6 onSelect = (kotlin.jvm.functions.Function6) rememberedSelect;
            composer.endReplaceGroup();
            PlaybackUtils.PlaybackContent(this.mediaType, this.mediaId, this.seasonNumber, this.episodeNumber, this.title, this.episodeTitle, this.overview, this.posterUrl, this.backdropUrl, this.logoUrl, this.releaseDate, this.resumePositionMs, this.streamUrl, this.streamTitle, this.streamIndex, this.addonId, this.sourceName, this.quality, this.imdbId, null, action, onSelect, composer, 0);
        }
        return kotlin.Unit.INSTANCE;
    }
}
