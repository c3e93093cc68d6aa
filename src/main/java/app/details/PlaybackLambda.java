/*
 * Action run from an episode's menu. It sets the options state to false, reads the season and
 * episode numbers from the captured episode and hands everything to
 * DetailsScreenKt.runEpisodeAction. Kind 0 asks for EPISODE_MENU_PLAY with an EpisodePlayCallback;
 * any other kind asks for EPISODE_MENU_SOURCES with an EpisodeSourcesCallback. The two
 * constructors take the same nineteen values in different orders and set kind to 1 and 0. The
 * state holders are stored by reference, so writes made through them during the action reach every
 * other holder of the same objects.
 */
package app.details;

import android.content.Context;

import app.ui.details.DetailsScreenKt;
import base.Unit;
import com.zenvaria.tv.data.model.Episode;
import com.zenvaria.tv.data.model.MediaType;
import com.zenvaria.tv.data.model.Profile;
import com.zenvaria.tv.data.repository.PlaybackAction;
import functions.Action;
import runtime.MutableIntState;
import runtime.MutableState2;

public final class PlaybackLambda implements Action {
    /**
     * 0 selects the play branch; the first constructor sets 1, which selects the sources branch,
     * as would any other non-zero value.
     */
    public final int kind;
    public final Episode episode;
    /**
     * Both branches set this state holder to false before doing anything else.
     */
    public final MutableState2 options;
    public final DetailsViewModel presenter;
    public final MutableState2 repository;
    public final MutableState2 selectedSeason;
    public final MediaType togglePersonalMode;
    public final int progress;
    public final boolean watchedKeys;
    public final Callbacks playback;
    public final Profile device;
    public final MutableState2 isMovie;
    public final MutableState2 session;
    public final MutableState2 tracker;
    public final MutableState2 previewUrl;
    public final MutableState2 resumePosition;
    public final Context context;
    public final MutableState2 menuContent;
    public final MutableState2 onBatchAction;
    public final MutableIntState showEpisodePicker;

    public PlaybackLambda(Episode episode, MutableState2 options, DetailsViewModel presenter,
            MutableState2 repository, MutableState2 selectedSeason, MediaType togglePersonalMode, int progress,
            boolean watchedKeys, Callbacks playback, Profile device, MutableState2 isMovie, MutableState2 session,
            MutableState2 tracker, MutableState2 previewUrl, MutableState2 resumePosition, Context context,
            MutableState2 menuContent, MutableState2 onBatchAction, MutableIntState showEpisodePicker) {
        // This signature differs from the other constructor at the third parameter
        // (DetailsViewModel here, MutableState2 there), which is what lets Java tell the two
        // overloads apart.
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
                // Written before runEpisodeAction runs, so anything that reads this state during
                // the action, or in its callback, already sees false.
                this.options.setValue(Boolean.FALSE);
                PlaybackAction action = PlaybackAction.EPISODE_MENU_PLAY;
                Episode episode = this.episode;
                // The boxed Integers are passed on unchanged; no default is substituted here when
                // the episode lacks a number.
                Integer seasonNumber = episode.getSeasonNumber();
                Integer episodeNumber = episode.getEpisodeNumber();
                // The play callback receives the episode, the presenter and the state holders
                // repository, selectedSeason, isMovie, session, tracker and showEpisodePicker.
                EpisodePlayCallback callback = new EpisodePlayCallback(episode, this.repository, this.presenter,
                        this.selectedSeason, this.isMovie, this.session, this.tracker, this.showEpisodePicker, 0);
                // Both branches pass the same arguments in the same order, and only the
                // PlaybackAction value and the callback differ, so a change to this call has to be
                // made in both places.
                DetailsScreenKt.runEpisodeAction(this.togglePersonalMode, this.progress, this.watchedKeys,
                        this.playback, this.device, this.previewUrl, this.repository, this.selectedSeason,
                        this.presenter, this.resumePosition, this.menuContent, this.onBatchAction, this.context,
                        this.isMovie, this.session, this.tracker, this.showEpisodePicker, action, seasonNumber,
                        episodeNumber, callback);
                return Unit.INSTANCE;
            }

            default: {
                this.options.setValue(Boolean.FALSE);
                PlaybackAction action = PlaybackAction.EPISODE_MENU_SOURCES;
                Episode episode = this.episode;
                Integer seasonNumber = episode.getSeasonNumber();
                Integer episodeNumber = episode.getEpisodeNumber();
                // The sources callback needs fewer values: only the presenter, the episode,
                // repository and selectedSeason.
                EpisodeSourcesCallback callback = new EpisodeSourcesCallback(this.presenter, episode,
                        this.repository, this.selectedSeason, 0);
                DetailsScreenKt.runEpisodeAction(this.togglePersonalMode, this.progress, this.watchedKeys,
                        this.playback, this.device, this.previewUrl, this.repository, this.selectedSeason,
                        this.presenter, this.resumePosition, this.menuContent, this.onBatchAction, this.context,
                        this.isMovie, this.session, this.tracker, this.showEpisodePicker, action, seasonNumber,
                        episodeNumber, callback);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Kind 0 constructor: isMovie, session, tracker and showEpisodePicker come earlier here than
     * in the kind 1 constructor, and context comes last.
     */
    public PlaybackLambda(Episode episode, MutableState2 options, MutableState2 repository,
            DetailsViewModel presenter, MutableState2 selectedSeason, MutableState2 isMovie, MutableState2 session,
            MutableState2 tracker, MutableIntState showEpisodePicker, MediaType togglePersonalMode, int progress,
            boolean watchedKeys, Callbacks playback, Profile device, MutableState2 previewUrl,
            MutableState2 resumePosition, MutableState2 menuContent, MutableState2 onBatchAction, Context context) {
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
