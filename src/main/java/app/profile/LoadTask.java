/*
 * Action with two behaviours picked by kind. Kind 0 starts a profile refresh when the profile list
 * is empty, and any other kind opens profile creation when the screen is not busy. The state field
 * holds a Boolean for kind 0 but a ProfilesUiState for the other kinds.
 */
package app.profile;

import java.util.Collection;

public final class LoadTask implements lg.Action {
    public final int kind;
    public final boolean flag;
    public final ProfileSelectionViewModel owner;
    public final q0.MutableState2 state;

    public LoadTask(boolean flag, ProfileSelectionViewModel owner, q0.MutableState2 state, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final Object run() {
        switch (kind) {
            case 0: {
                // Runs when flag is set or the Boolean state is true; when both are false nothing
                // happens.
                if (flag || ((Boolean) state.getValue()).booleanValue()) {
                    ProfileSelectionViewModel viewModel = owner;
                    ProfilesUiState state = (ProfilesUiState) viewModel.uiStateFlow.getValue();
                    if (((Collection) state.profiles).isEmpty()) {
                        // Start a refresh only if none is already running
                        wg.Job2 job = viewModel.pendingJob;
                        if (job == null || !job.isActive()) {
                            // Storing the new job lets the next call see it as active and skip
                            // launching a second one.
                            viewModel.pendingJob = wg.CoroutineLauncher.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), null, 0, new RefreshProfilesAction(viewModel, null), 3);
                        }
                    }
                }
                return vf.Unit.INSTANCE;
            }
            default: {
                if (!flag && !((ProfilesUiState) state.getValue()).busy) {
                    owner.onAddProfileClick();
                }
                return vf.Unit.INSTANCE;
            }
        }
    }
}
