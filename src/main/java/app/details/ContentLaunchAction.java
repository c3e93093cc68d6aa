package app.details;

import app.ui.details.DetailsScreenKt;
import com.zenvaria.tv.data.model.Episode;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/**
 * Zero-argument callback for an episode on the details screen. Mode 0 and mode 1 run the same
 * selection refresh, and any other mode loads sources or refreshes.
 */
public final class ContentLaunchAction implements Function0 {
    public final int mode;
    public final Episode episode;
    public final androidx.compose.runtime.MutableState playerState;
    public final DetailsViewModel viewModel;
    public final androidx.compose.runtime.MutableState resultState;
    public final androidx.compose.runtime.MutableState selectionState;
    public final androidx.compose.runtime.MutableState focusState;
    public final androidx.compose.runtime.MutableState seasonState;
    public final androidx.compose.runtime.MutableIntState positionState;

    public ContentLaunchAction(Episode episode, androidx.compose.runtime.MutableState playerState, DetailsViewModel viewModel, androidx.compose.runtime.MutableState resultState, androidx.compose.runtime.MutableState selectionState, androidx.compose.runtime.MutableState focusState, androidx.compose.runtime.MutableState seasonState, androidx.compose.runtime.MutableIntState positionState, int mode) {
        this.mode = mode;
        this.episode = episode;
        this.playerState = playerState;
        this.viewModel = viewModel;
        this.resultState = resultState;
        this.selectionState = selectionState;
        this.focusState = focusState;
        this.seasonState = seasonState;
        this.positionState = positionState;
    }

    /**
     * This constructor always sets mode 2, so it always takes the default branch of invoke.
     */
    public ContentLaunchAction(DetailsViewModel viewModel, Episode episode, androidx.compose.runtime.MutableState playerState, androidx.compose.runtime.MutableState resultState, androidx.compose.runtime.MutableState selectionState, androidx.compose.runtime.MutableState focusState, androidx.compose.runtime.MutableState seasonState, androidx.compose.runtime.MutableIntState positionState) {
        this.mode = 2;
        this.viewModel = viewModel;
        this.episode = episode;
        this.playerState = playerState;
        this.resultState = resultState;
        this.selectionState = selectionState;
        this.focusState = focusState;
        this.seasonState = seasonState;
        this.positionState = positionState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                {
                    ChannelEntry state = (ChannelEntry) this.playerState.getValue();
                    String channelId = state.channelId;
                    Episode episode = this.episode;
                    Integer season = episode.getSeasonNumber();
                    Integer episodeNumber = episode.getEpisodeNumber();
                    // The channel comes from the player state at call time, not at construction.
                    // The season and episode numbers come from the captured episode, and the last
                    // argument is always null.
                    DetailsScreenKt.refreshSelectionIfChanged(this.viewModel, this.resultState, this.selectionState, this.focusState, this.seasonState, this.positionState, channelId, season, episodeNumber, null);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    ChannelEntry state = (ChannelEntry) this.playerState.getValue();
                    String channelId = state.channelId;
                    Episode episode = this.episode;
                    Integer season = episode.getSeasonNumber();
                    Integer episodeNumber = episode.getEpisodeNumber();
                    DetailsScreenKt.refreshSelectionIfChanged(this.viewModel, this.resultState, this.selectionState, this.focusState, this.seasonState, this.positionState, channelId, season, episodeNumber, null);
                    return Unit.INSTANCE;
                }
            default:
                {
                    androidx.compose.runtime.State selectionState = this.playerState;
                    boolean isLoadingSources = ((ChannelEntry) selectionState.getValue()).busy;
                    DetailsViewModel viewModel = this.viewModel;
                    Episode episode = this.episode;
                    androidx.compose.runtime.MutableState loadingState = this.resultState;
                    // When the player state is not busy, resultState is set to true before
                    // loadSources starts. That way the flag is already up while the load runs.
                    if (!isLoadingSources) {
                        loadingState.setValue(true);
                        DetailsViewModel.loadSources(viewModel, ((ChannelEntry) selectionState.getValue()).channelId, episode.getSeasonNumber(), episode.getEpisodeNumber(), 24);
                    } else {
                        // Reached only while the player state reports busy. Instead of starting a
                        // second load, the current selection is refreshed.
                        String channelId = ((ChannelEntry) selectionState.getValue()).channelId;
                        Integer season = episode.getSeasonNumber();
                        Integer episodeNumber = episode.getEpisodeNumber();
                        DetailsScreenKt.refreshSelectionIfChanged(viewModel, this.selectionState, loadingState, this.focusState, this.seasonState, this.positionState, channelId, season, episodeNumber, null);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
