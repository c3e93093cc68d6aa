/*
 * Lifecycle observer with two behaviours selected by kind. Kind 0 watches a DetailsViewModel and,
 * on resume, either clears a one-shot Boolean held in state or, when the view model is ready,
 * starts a ProgressSyncer and stores the result in verifyJob. Any other kind drives a
 * HomeViewModel: it marks it active and runs the Function0 in state on the first mapped event, and
 * marks it inactive on the second.
 */
package app.details;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import app.home.HomeScreenSwitchMaps;
import app.home.HomeViewModel;
import com.zenvaria.tv.data.model.MediaType;
import lg.Function0;
import wg.Job;

public final class ResumeLifecycleObserver implements LifecycleEventObserver {
    public final int kind;
    public final ViewModel owner;
    /**
     * Kind 0 reads and writes a Boolean here, while other kinds read a Function0, so the stored
     * value's type must match the kind.
     */
    public final q0.u0_2 state;

    public ResumeLifecycleObserver(ViewModel owner, q0.u0_2 state, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (this.kind) {
            case 0:
                DetailsViewModel viewModel = (DetailsViewModel) this.owner;
                q0.u0_2 state = this.state;
                if (event == Lifecycle.Event.ON_RESUME) {
                    // A true flag uses up this resume: it is reset to false and no sync starts, so
                    // only the next resume can sync.
                    if ((Boolean) state.getValue()) {
                        state.setValue(Boolean.FALSE);
                    } else {
                        int currentId = viewModel.currentId;
                        // All three checks must pass. For example, a currentId of 0 or a loading
                        // entry makes the resume do nothing.
                        if (currentId != 0 && !((ChannelEntry) viewModel.uiState.getValue()).loading && viewModel.isLoaded) {
                            MediaType mediaType = viewModel.mediaType;
                            String profileId = viewModel.profileManager.getActiveProfileId();
                            long movieTimestamp = viewModel.movieLoadState.timestamp;
                            long tvTimestamp = viewModel.tvLoadState.timestamp;
                            // These values are read at resume time and handed to ProgressSyncer,
                            // which therefore sees the state as of this event.
                            long progress = ((Number) viewModel.traktRepository.progressState().getValue()).longValue();
                            Job job = viewModel.verifyJob;
                            // Any previous job gets g(null) before the new one replaces it in
                            // verifyJob.
                            if (job != null) {
                                job.g(null);
                            }
                            viewModel.verifyJob = wg.b0_2.w(androidx.lifecycle.w0_2.j(viewModel), null, 0, new ProgressSyncer(mediaType, viewModel, currentId, profileId, movieTimestamp, tvTimestamp, progress, null), 3);
                        }
                    }
                }
                break;
            default:
                // Maps the event through HomeScreenSwitchMaps. Only case numbers 1 and 2 are
                // handled; an unmapped event yields 0 and falls to default.
                int index = HomeScreenSwitchMaps.$SwitchMap$androidx$lifecycle$Lifecycle$Event[event.ordinal()];
                HomeViewModel viewModel2 = (HomeViewModel) this.owner;
                switch (index) {
                    case 1:
                        // The view model is set active before the Function0 from state is invoked.
                        viewModel2.setActive(true);
                        ((Function0) this.state.getValue()).invoke();
                        break;
                    case 2:
                        viewModel2.setActive(false);
                        break;
                    default:
                        break;
                }
                break;
        }
    }
}
