package app.details;

import java.io.Serializable;

import app.livetv.CollectionUtils;
import app.livetv.GuideRefreshJob;
import livetv.LiveChannel;
import app.ui.details.DetailsScreenKt;

/**
 * Three actions in one class. $kind picks the branch, and the field names do not describe what
 * each kind stores.
 */
public final class ActionLambda2 implements kotlin.jvm.functions.Function0 {
    public final int $kind;
    public final Object $episodeId;
    public final Object $currentSources;
    public final Object $currentSubtitles;
    public final Object $loadSourceCoroutine;
    public final androidx.compose.runtime.MutableState $uiState;
    public final androidx.compose.runtime.MutableState $userInteractedSeason$delegate;
    public final androidx.compose.runtime.MutableState $userInteractedEpisode$delegate;
    public final androidx.compose.runtime.MutableState $selectedSeason$delegate;
    public final androidx.compose.runtime.MutableState $selectedEpisode$delegate;
    public final androidx.compose.runtime.MutableState $isSelectingEpisode;

    /**
     * Used for kind 0 and for kinds above 1. episodeId holds the view model for kind 0 and a
     * nullable LiveChannel otherwise.
     */
    public ActionLambda2(Object episodeId, Serializable currentSources, Object currentSubtitles, Object loadSourceCoroutine, androidx.compose.runtime.MutableState uiState, androidx.compose.runtime.MutableState userInteractedSeason, androidx.compose.runtime.MutableState userInteractedEpisode,
            androidx.compose.runtime.MutableState selectedSeason, androidx.compose.runtime.MutableState selectedEpisode, androidx.compose.runtime.MutableState isSelectingEpisode, int kind) {
        this.$kind = kind;
        this.$episodeId = episodeId;
        this.$currentSources = currentSources;
        this.$currentSubtitles = currentSubtitles;
        this.$loadSourceCoroutine = loadSourceCoroutine;
        this.$uiState = uiState;
        this.$userInteractedSeason$delegate = userInteractedSeason;
        this.$userInteractedEpisode$delegate = userInteractedEpisode;
        this.$selectedSeason$delegate = selectedSeason;
        this.$selectedEpisode$delegate = selectedEpisode;
        this.$isSelectingEpisode = isSelectingEpisode;
    }

    @Override
    public final Object invoke() {
        switch (this.$kind) {
            case 0: {
                androidx.compose.runtime.State uiState = this.$uiState;
                boolean loaded = ((ChannelEntry) uiState.getValue()).loaded;
                DetailsViewModel viewModel = (DetailsViewModel) this.$episodeId;
                androidx.compose.runtime.MutableState loadingState = this.$userInteractedSeason$delegate;
                Integer season = (Integer) this.$currentSources;
                Integer episode = (Integer) this.$currentSubtitles;
                // If sources are not loaded yet, the loading flag is raised and a source load is
                // requested for the query, season and episode. Otherwise the selection is resolved
                // from the current state.
                if (!loaded) {
                    // This is set before loadSources is called, so the flag is already true when
                    // the request starts.
                    loadingState.setValue(Boolean.TRUE);
                    DetailsViewModel.loadSources$default(viewModel, ((ChannelEntry) uiState.getValue()).query, season, episode, 24);
                } else {
                    String query = ((ChannelEntry) uiState.getValue()).query;
                    // uiState is read again here, so the query comes from the state's current
                    // value.
                    DetailsScreenKt.resolveSelectedSeason(viewModel, this.$userInteractedEpisode$delegate, loadingState, this.$selectedSeason$delegate, this.$selectedEpisode$delegate, (androidx.compose.runtime.MutableIntState) this.$isSelectingEpisode, query, season, episode, (Long) this.$loadSourceCoroutine);
                }
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                androidx.compose.runtime.MutableState userInteractedSeason = this.$userInteractedSeason$delegate;
                androidx.compose.runtime.MutableState loadSourceCoroutine = (androidx.compose.runtime.MutableState) this.$loadSourceCoroutine;
                androidx.compose.runtime.MutableState userInteractedEpisode = this.$userInteractedEpisode$delegate;
                androidx.compose.runtime.MutableState selectedSeason = this.$selectedSeason$delegate;
                androidx.compose.runtime.MutableState selectedEpisode = this.$selectedEpisode$delegate;
                androidx.compose.runtime.MutableState isSelectingEpisode = (androidx.compose.runtime.MutableState) this.$isSelectingEpisode;
                // Kind 1 returns the result of resolveStreamId instead of Unit.
                return GuideRefreshJob.resolveStreamId(this.$uiState, userInteractedSeason, (androidx.compose.runtime.MutableState) this.$episodeId, (androidx.compose.runtime.MutableState) this.$currentSources, (androidx.compose.runtime.MutableState) this.$currentSubtitles, loadSourceCoroutine, userInteractedEpisode, selectedSeason, selectedEpisode, isSelectingEpisode);
            }
            default: {
                LiveChannel channel = (LiveChannel) this.$episodeId;
                // Without a channel the entry update is skipped, but the call on
                // $isSelectingEpisode below still runs.
                if (channel != null) {
                    long[] ids = (long[]) this.$currentSources;
                    androidx.compose.runtime.MutableState loadSourceCoroutine = (androidx.compose.runtime.MutableState) this.$loadSourceCoroutine;
                    androidx.compose.runtime.MutableState uiState = (androidx.compose.runtime.MutableState) this.$uiState;
                    androidx.compose.runtime.MutableState userInteractedEpisode = (androidx.compose.runtime.MutableState) this.$userInteractedEpisode$delegate;
                    androidx.compose.runtime.MutableState selectedEpisode = (androidx.compose.runtime.MutableState) this.$selectedEpisode$delegate;
                    // The channel is passed both as the first and as the last argument.
                    CollectionUtils.updateEntry(channel, ids, (androidx.compose.runtime.MutableLongState) this.$currentSubtitles, loadSourceCoroutine, uiState, (androidx.compose.runtime.MutableState) this.$userInteractedSeason$delegate, userInteractedEpisode, (androidx.compose.runtime.MutableState) this.$selectedSeason$delegate, selectedEpisode, channel);
                }
                io.sentry.f4.E((androidx.compose.runtime.MutableState) this.$isSelectingEpisode, 1);
                return kotlin.Unit.INSTANCE;
            }
        }
    }

    /**
     * The kind-1 constructor. Holders are passed to resolveStreamId in a different order from the
     * field order.
     */
    public ActionLambda2(androidx.compose.runtime.MutableState uiState, androidx.compose.runtime.MutableState userInteractedSeason, androidx.compose.runtime.MutableState episodeId, androidx.compose.runtime.MutableState currentSources, androidx.compose.runtime.MutableState currentSubtitles, androidx.compose.runtime.MutableState loadSourceCoroutine, androidx.compose.runtime.MutableState userInteractedEpisode, androidx.compose.runtime.MutableState selectedSeason, androidx.compose.runtime.MutableState selectedEpisode,
            androidx.compose.runtime.MutableState isSelectingEpisode) {
        this.$kind = 1;
        this.$uiState = uiState;
        this.$userInteractedSeason$delegate = userInteractedSeason;
        this.$episodeId = episodeId;
        this.$currentSources = currentSources;
        this.$currentSubtitles = currentSubtitles;
        this.$loadSourceCoroutine = loadSourceCoroutine;
        this.$userInteractedEpisode$delegate = userInteractedEpisode;
        this.$selectedSeason$delegate = selectedSeason;
        this.$selectedEpisode$delegate = selectedEpisode;
        this.$isSelectingEpisode = isSelectingEpisode;
    }
}
