/*
 * Runs one of two season actions on a DetailsViewModel, chosen by kind, using the index held in
 * indexState when invoke is called. Kind 0 launches SeasonWatchedToggle; every other kind launches
 * MarkSeasonUnwatchedCoroutine. Both launch in the view model's scope with an empty context and
 * default start. Both do nothing unless the media type is TV and the current state has an item,
 * and both return Unit.
 */
package app.details;

public final class TvLaunchAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final androidx.compose.runtime.MutableIntState indexState;
    public final DetailsViewModel viewModel;

    public TvLaunchAction(DetailsViewModel viewModel, androidx.compose.runtime.MutableIntState indexState, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.indexState = indexState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // The index is read at invoke time, not at construction, so any later update to
                // indexState is used.
                int index = this.indexState.getIntValue();
                DetailsViewModel viewModel = this.viewModel;
                if (viewModel.mediaType == com.zenvaria.tv.data.model.MediaType.TV) {
                    com.zenvaria.tv.data.model.MediaItem item = ((DetailsUiState) viewModel.uiState.getValue()).item;
                    if (item != null) {
                        int currentId = viewModel.currentId;
                        com.zenvaria.tv.data.model.MediaType mediaType = viewModel.mediaType;
                        // currentId, mediaType and snapshotState(true) are read before launch, so
                        // the coroutine receives the values from this call.
                        StateMatchCheck snapshot = viewModel.snapshotState(true);
                        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SeasonWatchedToggle(viewModel, index, currentId, snapshot, mediaType, item, null));
                    }
                }
                return kotlin.Unit.INSTANCE;
            }

            // Every kind other than 0, such as 1 or 7, takes this branch.
            default: {
                int index = this.indexState.getIntValue();
                DetailsViewModel viewModel = this.viewModel;
                if (viewModel.mediaType == com.zenvaria.tv.data.model.MediaType.TV) {
                    if (((DetailsUiState) viewModel.uiState.getValue()).item != null) {
                        int currentId = viewModel.currentId;
                        com.zenvaria.tv.data.model.MediaType mediaType = viewModel.mediaType;
                        StateMatchCheck snapshot = viewModel.snapshotState(true);
                        // Here the item is only checked for null and is not passed to the
                        // coroutine.
                        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new MarkSeasonUnwatchedCoroutine(viewModel, index, currentId, snapshot, mediaType, null));
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
