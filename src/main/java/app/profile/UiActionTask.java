/*
 * Action bound to the profile view model whose kind picks one of twelve branches that edit the ui
 * state or launch work in the view model scope. Kinds 0, 3, 6 and 7 replace the ui state with a
 * ProfilesUiState.copy. Kinds 1 and 4 and the default launch save, remove and create coroutines,
 * kind 2 clears dialogs, and kinds 8 to 10 clear PIN input. Kind 5 runs the delete flow, which
 * sends a pending profile to a parental PIN request, a verify step or an immediate delete.
 */
package app.profile;

import app.util.AppHelpers;
import com.zenvaria.tv.data.model.Profile;

public final class UiActionTask implements lg.Action {
    public final int kind;
    public final ProfileSelectionViewModel owner;

    public UiActionTask(ProfileSelectionViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object run() {
        switch (kind) {
            case 0: {
                zg.MutableStateFlow m = owner.uiStateFlow;
                ProfilesUiState currentState = (ProfilesUiState) m.getValue();
                // Kinds 0, 6 and 7 pass identical copy arguments and differ only in the final int,
                // so that int alone decides what each kind changes. Edits must keep the argument
                // count and order of copy.
                m.updateState(null, ProfilesUiState.copy(
                        currentState, null, 0, null, false,
                        false, false, false, 0L, null,
                        false, false, false, null, 0,
                        0, false, 0, false, null, null,
                        null, false, false, null, null,
                        null, null, 0, null, null,
                        1073739775));
                return vf.Unit.INSTANCE;
            }
            case 1: {
                ProfileSelectionViewModel viewModel = owner;
                ProfilesUiState value = (ProfilesUiState) viewModel.uiStateFlow.getValue();
                Profile profile = value.profile;
                // Saving needs both a current profile and a message that is not blank; otherwise
                // nothing is launched.
                if (profile != null && !ug.StringUtils.isBlank(value.message)) {
                    wg.CoroutineLauncher.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), null, 0, new ProfileSaveAction(profile, value, viewModel, null), 3);
                }
                return vf.Unit.INSTANCE;
            }
            case 2: {
                owner.clearDialogs();
                return vf.Unit.INSTANCE;
            }
            case 3: {
                zg.MutableStateFlow m = owner.uiStateFlow;
                ProfilesUiState currentState = (ProfilesUiState) m.getValue();
                // Unlike kind 0, this copy passes true and "setup" in place of false and null,
                // with its own final int.
                m.updateState(null, ProfilesUiState.copy(
                        currentState, null, 0, null, false,
                        false, false, false, 0L, null,
                        false, false, false, null, 0,
                        0, false, 0, false, null, null,
                        null, false, true, "setup",
                        null, null, null, 0, null, null,
                        1061158911));
                return vf.Unit.INSTANCE;
            }
            case 4: {
                ProfileSelectionViewModel viewModel = owner;
                // Nothing is launched when the state holds no profile.
                Profile profile = ((ProfilesUiState) viewModel.uiStateFlow.getValue()).profile;
                if (profile != null) {
                    // The profile is copied with the final int 831, and that copy, not the profile
                    // held in the state, goes to RemoveProfileAction.
                    Profile copied = Profile.copy(profile, null, 0L, 0, false, null, null, false, 0L, 831);
                    wg.CoroutineLauncher.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), null, 0, new RemoveProfileAction(viewModel, copied, null), 3);
                }
                return vf.Unit.INSTANCE;
            }
            case 5: {
                ProfileSelectionViewModel viewModel = owner;
                zg.MutableStateFlow m = viewModel.uiStateFlow;
                // pendingDelete is read into a local before the first update, so it stays usable
                // after the state is rewritten.
                Profile pending = ((ProfilesUiState) m.getValue()).pendingDelete;
                if (pending != null) {
                    ProfilesUiState currentState = (ProfilesUiState) m.getValue();
                    // This first write is the same copy kind 6 makes, and it happens before the
                    // branch below whenever a pending profile exists.
                    m.updateState(null, ProfilesUiState.copy(
                            currentState, null, 0, null, false,
                            false, false, false, 0L, null,
                            false, false, false, null, 0,
                            0, false, 0, false, null, null,
                            null, false, false, null, null,
                            null, null, 0, null, null,
                            805306367));
                    if (pending.isKidsProfile()) {
                        // A kids profile goes to requestParentalPin with "delete" instead of a
                        // state edit.
                        viewModel.requestParentalPin(pending, "delete");
                    } else if (AppHelpers.hasNonEmptyText(pending)) {
                        ProfilesUiState currentState2 = (ProfilesUiState) m.getValue();
                        // The second copy starts from the state after the first write and passes
                        // true, "verify", the pending profile, "delete" and an empty string.
                        m.updateState(null, ProfilesUiState.copy(
                                currentState2, null, 0, null, false,
                                false, false, false, 0L, null,
                                false, false, false, null, 0,
                                0, false, 0, false, null, null,
                                null, false, true, "verify",
                                pending, "delete", "", 0,
                                null, null, 943718399));
                    } else {
                        // Neither case applies, so the profile is deleted at once.
                        viewModel.deleteProfile(pending);
                    }
                }
                return vf.Unit.INSTANCE;
            }
            case 6: {
                zg.MutableStateFlow m = owner.uiStateFlow;
                ProfilesUiState currentState = (ProfilesUiState) m.getValue();
                // Same copy as the first step of kind 5, without the follow-up routing.
                m.updateState(null, ProfilesUiState.copy(
                        currentState, null, 0, null, false,
                        false, false, false, 0L, null,
                        false, false, false, null, 0,
                        0, false, 0, false, null, null,
                        null, false, false, null, null,
                        null, null, 0, null, null,
                        805306367));
                return vf.Unit.INSTANCE;
            }
            case 7: {
                zg.MutableStateFlow m = owner.uiStateFlow;
                ProfilesUiState currentState = (ProfilesUiState) m.getValue();
                m.updateState(null, ProfilesUiState.copy(
                        currentState, null, 0, null, false,
                        false, false, false, 0L, null,
                        false, false, false, null, 0,
                        0, false, 0, false, null, null,
                        null, false, false, null, null,
                        null, null, 0, null, null,
                        1071644671));
                return vf.Unit.INSTANCE;
            }
            case 8: {
                // Kinds 8, 9 and 10 all make this one call.
                owner.clearPinInput();
                return vf.Unit.INSTANCE;
            }
            case 9: {
                owner.clearPinInput();
                return vf.Unit.INSTANCE;
            }
            case 10: {
                owner.clearPinInput();
                return vf.Unit.INSTANCE;
            }
            default: {
                ProfileSelectionViewModel viewModel = owner;
                ProfilesUiState value = (ProfilesUiState) viewModel.uiStateFlow.getValue();
                // Creation only needs a message that is not blank; unlike kind 1, no current
                // profile is required.
                if (!ug.StringUtils.isBlank(value.message)) {
                    wg.CoroutineLauncher.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), null, 0, new CreateProfileAction(viewModel, value, null), 3);
                }
                return vf.Unit.INSTANCE;
            }
        }
    }
}
