/*
 * Action that settles the stream selection for the block's season and the captured $pendingSeason
 * value. If the UI state is not resolved yet, it sets the loading-source flag and calls
 * loadSources$default on the view model. Otherwise it looks up a position for that season pair and
 * passes every captured state to DetailsScreenKt.refreshSelectionIfChanged.
 */
package app.details;

import app.ui.details.DetailsScreenKt;

import com.zenvaria.tv.data.repository.UnreleasedSeriesBlock;

import lg.Function0;

import q0.MutableIntState;
import q0.MutableState;
import q0.State;

import vf.Unit;

public final class ResolveSelectionAction implements Function0 {
    public final DetailsViewModel this$0;
    public final UnreleasedSeriesBlock $block;
    public final int $pendingSeason;
    public final State $uiState$delegate;
    public final MutableState $loadingSource$delegate;
    public final MutableState $focusRequester$delegate;
    public final MutableState $selectedEpisode$delegate;
    public final MutableState $selectedSeason$delegate;
    public final MutableIntState $selectedSource$delegate;

    public ResolveSelectionAction(DetailsViewModel detailsViewModel, UnreleasedSeriesBlock streamBlock, int selectedAutoPlaySource, State uiState, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableIntState mutableIntState) {
        this.this$0 = detailsViewModel;
        this.$block = streamBlock;
        // The constructor argument named selectedAutoPlaySource is kept as $pendingSeason. It
        // becomes the second value of the EpisodeCoordinate and of the loadSources call.
        this.$pendingSeason = selectedAutoPlaySource;
        this.$uiState$delegate = uiState;
        this.$loadingSource$delegate = mutableState;
        this.$focusRequester$delegate = mutableState2;
        this.$selectedEpisode$delegate = mutableState3;
        this.$selectedSeason$delegate = mutableState4;
        this.$selectedSource$delegate = mutableIntState;
    }

    @Override
    public final Object invoke() {
        State uiState = this.$uiState$delegate;
        // Each read calls getValue again, so every field comes from the state's value at that
        // moment.
        if (!((ChannelEntry) uiState.getValue()).isResolved) {
            // The flag is set before loadSources$default is called.
            DetailsScreenKt.setFlagValue(this.$loadingSource$delegate, true);
            DetailsViewModel.loadSources$default(this.this$0, ((ChannelEntry) uiState.getValue()).streamType, this.$block.getSeason(), this.$pendingSeason, 24);
        } else {
            String streamType = ((ChannelEntry) uiState.getValue()).streamType;
            Integer season = this.$block.getSeason();
            Integer pendingSeason = this.$pendingSeason;
            // The block's season and $pendingSeason go into a new EpisodeCoordinate for the
            // lookup. The Long result is passed on unchanged.
            Long position = DetailsScreenKt.resolveEpisodeId(uiState, new EpisodeCoordinate(this.$block.getSeason(), this.$pendingSeason));
            DetailsScreenKt.refreshSelectionIfChanged(this.this$0, this.$focusRequester$delegate, this.$loadingSource$delegate, this.$selectedEpisode$delegate, this.$selectedSeason$delegate, this.$selectedSource$delegate, streamType, season, pendingSeason, position);
        }
        return Unit.INSTANCE;
    }
}
