package app.details;

import android.content.Context;

import app.ui.details.DetailsScreenKt;
import kotlin.Unit;
import com.zenvaria.tv.data.model.Episode;
import com.zenvaria.tv.data.model.MediaType;
import com.zenvaria.tv.data.model.Profile;
import com.zenvaria.tv.data.repository.PlaybackAction;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

/**
 * Two episode-menu actions. Kind 0 plays the episode and kind 1 opens its sources. The
 * constructor's parameter order alone selects the kind, so take care when reordering arguments.
 * Both actions set options to false before running.
 */
public final class PlaybackLambda implements Function0 {
    public final int kind;
    public final Episode episode;
    public final MutableState options;
    public final DetailsViewModel presenter;
    public final MutableState repository;
    public final MutableState selectedSeason;
    public final MediaType togglePersonalMode;
    public final int progress;
    public final boolean watchedKeys;
    public final Callbacks playback;
    public final Profile device;
    public final MutableState isMovie;
    public final MutableState session;
    public final MutableState tracker;
    public final MutableState previewUrl;
    public final MutableState resumePosition;
    public final Context context;
    public final MutableState menuContent;
    public final MutableState onBatchAction;
    public final MutableIntState showEpisodePicker;

    /**
     * This parameter order builds kind 1, the sources action. The other constructor builds kind 0,
     * play.
     */
    public PlaybackLambda(Episode episode, MutableState options, DetailsViewModel presenter,
            MutableState repository, MutableState selectedSeason, MediaType togglePersonalMode, int progress,
            boolean watchedKeys, Callbacks playback, Profile device, MutableState isMovie, MutableState session,
            MutableState tracker, MutableState previewUrl, MutableState resumePosition, Context context,
            MutableState menuContent, MutableState onBatchAction, MutableIntState showEpisodePicker) {
        this.kind = 1;
        this.episode = episode;
        this.options = options;
        this.presenter = presenter;
        this.repository = repository;
        this.selectedSeason = selectedSeason;
        this.togglePersonalMode = togglePersonalMode;
        this.progress = progress;
        this.watchedKeys = watchedKeys;
        this.playback = playback;
        this.device = device;
        this.isMovie = isMovie;
        this.session = session;
        this.tracker = tracker;
        this.previewUrl = previewUrl;
        this.resumePosition = resumePosition;
        this.context = context;
        this.menuContent = menuContent;
        this.onBatchAction = onBatchAction;
        this.showEpisodePicker = showEpisodePicker;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // The menu is hidden before the action is dispatched, so it is already closed when
                // runEpisodeAction starts.
                this.options.setValue(Boolean.FALSE);
                PlaybackAction action = PlaybackAction.EPISODE_MENU_PLAY;
                Episode episode = this.episode;
                // Season and episode numbers are boxed and may be null. They are handed on
                // unchanged, and the null case is left to runEpisodeAction.
                Integer seasonNumber = episode.getSeasonNumber();
                Integer episodeNumber = episode.getEpisodeNumber();
                // The play callback needs the episode-picker state as well. The sources callback
                // below takes only the presenter, the episode and two state holders.
                EpisodePlayCallback callback = new EpisodePlayCallback(episode, this.repository, this.presenter,
                        this.selectedSeason, this.isMovie, this.session, this.tracker, this.showEpisodePicker, 0);
                DetailsScreenKt.runEpisodeAction(this.togglePersonalMode, this.progress, this.watchedKeys,
                        this.playback, this.device, this.previewUrl, this.repository, this.selectedSeason,
                        this.presenter, this.resumePosition, this.menuContent, this.onBatchAction, this.context,
                        this.isMovie, this.session, this.tracker, this.showEpisodePicker, action, seasonNumber,
                        episodeNumber, callback);
                return Unit.INSTANCE;
            }

            // Reached for kind 1; any other value also runs the sources action.
            default: {
                this.options.setValue(Boolean.FALSE);
                PlaybackAction action = PlaybackAction.EPISODE_MENU_SOURCES;
                Episode episode = this.episode;
                Integer seasonNumber = episode.getSeasonNumber();
                Integer episodeNumber = episode.getEpisodeNumber();
                EpisodeSourcesCallback callback = new EpisodeSourcesCallback(this.presenter, episode,
                        this.repository, this.selectedSeason, 0);
                DetailsScreenKt.runEpisodeAction(this.togglePersonalMode, this.progress, this.watchedKeys,
                        this.playback, this.device, this.isMovie, this.selectedSeason, this.session, this.presenter,
                        this.tracker, this.previewUrl, this.resumePosition, this.context, this.repository,
                        this.menuContent, this.onBatchAction, this.showEpisodePicker, action, seasonNumber,
                        episodeNumber, callback);
                return Unit.INSTANCE;
            }
        }
    }

    public PlaybackLambda(Episode episode, MutableState options, MutableState repository,
            DetailsViewModel presenter, MutableState selectedSeason, MutableState isMovie, MutableState session,
            MutableState tracker, MutableIntState showEpisodePicker, MediaType togglePersonalMode, int progress,
            boolean watchedKeys, Callbacks playback, Profile device, MutableState previewUrl,
            MutableState resumePosition, MutableState menuContent, MutableState onBatchAction, Context context) {
        this.kind = 0;
        this.episode = episode;
        this.options = options;
        this.repository = repository;
        this.presenter = presenter;
        this.selectedSeason = selectedSeason;
        this.isMovie = isMovie;
        this.session = session;
        this.tracker = tracker;
        this.showEpisodePicker = showEpisodePicker;
        this.togglePersonalMode = togglePersonalMode;
        this.progress = progress;
        this.watchedKeys = watchedKeys;
        this.playback = playback;
        this.device = device;
        this.previewUrl = previewUrl;
        this.resumePosition = resumePosition;
        this.menuContent = menuContent;
        this.onBatchAction = onBatchAction;
        this.context = context;
    }
}
