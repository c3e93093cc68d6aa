/*
 * A zero-argument action tied to one episode that either reselects it or starts a source lookup,
 * depending on mode. Modes 0 and 1 read the current ChannelEntry from playerState and pass its
 * channelId, with the episode's season and episode numbers, to
 * DetailsScreenKt.refreshSelectionIfChanged. Any other mode checks the entry's busy flag. If the
 * entry is idle, it sets resultState to true and asks the view model to load sources. If it is
 * busy, it refreshes the selection instead.
 */
package app.details;

import app.ui.details.DetailsScreenKt;
import com.zenvaria.tv.data.model.Episode;
import lg.Function0;
import vf.Unit;

public final class ContentLaunchAction implements Function0 {
    /**
     * Selects the branch in invoke. Values 0 and 1 behave the same; any other value takes the busy
     * check.
     */
    public final int mode;
    public final Episode episode;
    public final q0.u0_2 playerState;
    public final DetailsViewModel viewModel;
    public final q0.u0_2 resultState;
    public final q0.u0_2 selectionState;
    public final q0.u0_2 focusState;
    public final q0.u0_2 seasonState;
    public final q0.y0_2 positionState;

    public ContentLaunchAction(Episode episode, q0.u0_2 playerState, DetailsViewModel viewModel, q0.u0_2 resultState, q0.u0_2 selectionState, q0.u0_2 focusState, q0.u0_2 seasonState, q0.y0_2 positionState, int mode) {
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
     * Fixes mode at 2, so actions built with this constructor always take the default branch of
     * invoke.
     */
    public ContentLaunchAction(DetailsViewModel viewModel, Episode episode, q0.u0_2 playerState, q0.u0_2 resultState, q0.u0_2 selectionState, q0.u0_2 focusState, q0.u0_2 seasonState, q0.y0_2 positionState) {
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
                    // Reads the state when the action runs, not when it was built, so the channel
                    // used is whatever playerState holds at that moment.
                    ChannelEntry state = (ChannelEntry) this.playerState.getValue();
                    String channelId = state.channelId;
                    Episode episode = this.episode;
                    Integer season = episode.getSeasonNumber();
                    Integer episodeNumber = episode.getEpisodeNumber();
                    // Season and episode numbers are the boxed Integers taken from the episode
                    // as-is and passed on unchanged.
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
                    // Despite the local name, this is playerState. It is cast to ChannelEntry for
                    // both the busy flag and the channelId.
                    q0.r2_2 selectionState = this.playerState;
                    boolean isLoadingSources = ((ChannelEntry) selectionState.getValue()).busy;
                    DetailsViewModel viewModel = this.viewModel;
                    Episode episode = this.episode;
                    q0.u0_2 loadingState = this.resultState;
                    // When the entry is not busy, resultState is set to true first, then
                    // loadSources is called with the channel, season, episode and the constant 24.
                    if (!isLoadingSources) {
                        loadingState.setValue(true);
                        DetailsViewModel.loadSources(viewModel, ((ChannelEntry) selectionState.getValue()).channelId, episode.getSeasonNumber(), episode.getEpisodeNumber(), 24);
                    } else {
                        String channelId = ((ChannelEntry) selectionState.getValue()).channelId;
                        Integer season = episode.getSeasonNumber();
                        Integer episodeNumber = episode.getEpisodeNumber();
                        // In this call selectionState and resultState are passed in the reverse
                        // order from modes 0 and 1.
                        DetailsScreenKt.refreshSelectionIfChanged(viewModel, this.selectionState, loadingState, this.focusState, this.seasonState, this.positionState, channelId, season, episodeNumber, null);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
