/*
 * One Function0 class serves five DetailsViewModel actions, chosen by variant. Variant 0 clears
 * streams, 1 writes back a changed copy of the channelEntry value, 2 clears autoPlayPending, 3 and
 * 4 start loads, and any other value reloads the selected season of a TV title. Variants 3 and 4
 * follow the same steps. They return early if their loading flag is already set or currentId is 0.
 * Otherwise they take a snapshot, write a changed copy of channelEntry, and build a coroutine
 * object. They keep the result in prefetchJob or alternateJob.
 */
package app.details;

import com.zenvaria.tv.data.model.MediaType;

import lg.Function0;

import vf.Unit;

import zg.h1_2;

public final class DetailsActionLambda implements Function0 {
    public final int variant;
    public final DetailsViewModel this$0;

    public DetailsActionLambda(DetailsViewModel detailsViewModel, int i) {
        this.variant = i;
        this.this$0 = detailsViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.this$0.clearStreams();
                return Unit.INSTANCE;
            case 1: {
                h1_2 state = this.this$0.channelEntry;
                // copy$default keeps every field whose bit is set in the trailing mask arguments
                // and takes the passed value for the rest, so most of these arguments never reach
                // the copy.
                state.j(null,
                        ChannelEntry.copy$default((ChannelEntry) state.getValue(), null, null, null, null, false, null, null, null, null, 0, null,
                        0, null, null, null, null, null, false, false, false, false, false, null, false, null, null,
                        null, null, false, false, false, null, null, null, 0, 0, false, false, null, false, null,
                        null, null, null, null, null, null, null, 0, 0, null, null, null, null, null, null, 0L,
                        null, null, null, null, null, -1, -1025, 31));
                return Unit.INSTANCE;
            }
            case 2:
                this.this$0.autoPlayPending = false;
                return Unit.INSTANCE;
            case 3: {
                DetailsViewModel detailsViewModel = this.this$0;
                h1_2 state = detailsViewModel.channelEntry;
                // A set autoPlayLoading makes this a no-op, so repeated calls do not start a
                // second auto-play fetch.
                if (!((ChannelEntry) state.getValue()).autoPlayLoading) {
                    MediaType mediaType = detailsViewModel.mediaType;
                    int id = detailsViewModel.currentId;
                    // With currentId 0 nothing happens: no snapshot, no state write and no job.
                    if (id != 0) {
                        // The snapshot is taken before channelEntry is changed below and is handed
                        // to AutoPlayFetchRoutine together with the media type and id read above.
                        StateMatchCheck snapshot = detailsViewModel.snapshotState(false);
                        // Unlike variant 1, this copy passes true among its arguments and uses a
                        // different mask.
                        state.j(null,
                                ChannelEntry.copy$default((ChannelEntry) state.getValue(), null, null, null, null, false, null, null, null, null,
                                0, null, 0, null, null, null, null, null, true, false, false, false, false, null,
                                false, null, null, null, null, false, false, false, null, null, null, 0, 0, false,
                                false, null, false, null, null, null, null, null, null, null, null, 0, 0, null,
                                null, null, null, null, null, 0L, null, null, null, null, null, -524289, -1, 31));
                        // The value returned by wg.b0_2.w for the new AutoPlayFetchRoutine is
                        // stored in prefetchJob on the view model.
                        detailsViewModel.prefetchJob = wg.b0_2.w(androidx.lifecycle.w0_2.j(detailsViewModel), null, 0, new AutoPlayFetchRoutine(snapshot, detailsViewModel, mediaType, id, null), 3);
                    }
                }
                return Unit.INSTANCE;
            }
            case 4: {
                DetailsViewModel detailsViewModel2 = this.this$0;
                h1_2 state2 = detailsViewModel2.channelEntry;
                // Checks streamLoading, the counterpart of autoPlayLoading in variant 3, so a
                // stream load already in progress blocks a new one.
                if (!((ChannelEntry) state2.getValue()).streamLoading) {
                    MediaType mediaType2 = detailsViewModel2.mediaType;
                    int id2 = detailsViewModel2.currentId;
                    if (id2 != 0) {
                        StateMatchCheck snapshot2 = detailsViewModel2.snapshotState(false);
                        state2.j(null,
                                ChannelEntry.copy$default((ChannelEntry) state2.getValue(), null, null, null, null, false, null, null, null, null,
                                0, null, 0, null, null, null, null, null, false, true, false, false, false, null,
                                false, null, null, null, null, false, false, false, null, null, null, 0, 0, false,
                                false, null, false, null, null, null, null, null, null, null, null, 0, 0, null,
                                null, null, null, null, null, 0L, null, null, null, null, null, -1048577, -1, 31));
                        // The returned value is kept in alternateJob, separate from the
                        // prefetchJob that variant 3 writes.
                        detailsViewModel2.alternateJob = wg.b0_2.w(androidx.lifecycle.w0_2.j(detailsViewModel2), null, 0, new StreamLoadCoroutine(snapshot2, detailsViewModel2, mediaType2, id2, null), 3);
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                DetailsViewModel detailsViewModel3 = this.this$0;
                // Only TV titles reach onSeasonSelected, and only while isLoading is false. The
                // current selectedSeason is passed with true.
                if (detailsViewModel3.mediaType == MediaType.TV) {
                    h1_2 state3 = detailsViewModel3.channelEntry;
                    if (!((ChannelEntry) state3.getValue()).isLoading) {
                        detailsViewModel3.onSeasonSelected(((ChannelEntry) state3.getValue()).selectedSeason, true);
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
