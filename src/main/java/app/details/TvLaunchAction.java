package app.details;

/**
 * Starts a season update on the view model's scope. Kind 0 runs SeasonWatchedToggle; any other
 * kind runs MarkSeasonUnwatchedCoroutine.
 */
public final class TvLaunchAction implements lg.a_2 {
    public final int kind;
    public final q0.y0_2 indexState;
    public final DetailsViewModel viewModel;

    public TvLaunchAction(DetailsViewModel viewModel, q0.y0_2 indexState, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.indexState = indexState;
    }

    @Override
    public final Object d() {
        // Both branches act only for TV items with a loaded item; otherwise they return without
        // any effect. The season index is read when the action runs, not when it is built.
        switch (this.kind) {
            case 0: {
                int index = this.indexState.h();
                DetailsViewModel viewModel = this.viewModel;
                if (viewModel.mediaType == com.zenvaria.tv.data.model.MediaType.TV) {
                    com.zenvaria.tv.data.model.MediaItem item = ((DetailsUiState) viewModel.uiState.getValue()).item;
                    if (item != null) {
                        int currentId = viewModel.currentId;
                        com.zenvaria.tv.data.model.MediaType mediaType = viewModel.mediaType;
                        // The snapshot is taken before launch, so the coroutine is given the view
                        // model's state as of the click.
                        StateMatchCheck snapshot = viewModel.snapshotState(true);
                        wg.b0_2.w(androidx.lifecycle.w0_2.j(viewModel), null, 0, new SeasonWatchedToggle(viewModel, index, currentId, snapshot, mediaType, item, null), 3);
                    }
                }
                return vf.b0_2.a;
            }

            default: {
                int index = this.indexState.h();
                DetailsViewModel viewModel = this.viewModel;
                if (viewModel.mediaType == com.zenvaria.tv.data.model.MediaType.TV) {
                    if (((DetailsUiState) viewModel.uiState.getValue()).item != null) {
                        int currentId = viewModel.currentId;
                        com.zenvaria.tv.data.model.MediaType mediaType = viewModel.mediaType;
                        StateMatchCheck snapshot = viewModel.snapshotState(true);
                        // Unlike kind 0, this coroutine is not given the item; only its presence
                        // is checked.
                        wg.b0_2.w(androidx.lifecycle.w0_2.j(viewModel), null, 0, new MarkSeasonUnwatchedCoroutine(viewModel, index, currentId, snapshot, mediaType, null), 3);
                    }
                }
                return vf.b0_2.a;
            }
        }
    }
}
