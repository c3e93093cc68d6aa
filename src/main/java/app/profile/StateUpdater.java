package app.profile;

import app.sync2.ResultUpdate;
import com.zenvaria.tv.data.model.KidsRuntimePolicy;
import com.zenvaria.tv.data.repository.ProfileSnapshot;

/**
 * Collector that writes a new ProfilesUiState into viewModel.uiStateFlow. The mode decides how the
 * emitted value is read.
 */
public final class StateUpdater implements kotlinx.coroutines.flow.FlowCollector {
    public final ProfileSelectionViewModel viewModel;
    public final int mode; // 0: result update, other: profile snapshot with kids policy

    public StateUpdater(ProfileSelectionViewModel viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override
    public Object emit(Object value, kotlin.coroutines.Continuation continuation) {
        switch (this.mode) {
            case 0:
                // In mode 0 the value must be a ResultUpdate, or the cast throws.
                ResultUpdate resultUpdate = (ResultUpdate) value;
                kotlinx.coroutines.flow.MutableStateFlow stateFlow = this.viewModel.uiStateFlow;
                stateFlow.setValue(ProfilesUiState.copy((ProfilesUiState) stateFlow.getValue(), null, 0, null, false, false, false, false, 0, null, false, false, false, null, 0, 0, false, 0, false, null, null, null, false, false, null, null, null, null, 0, null, resultUpdate, 536870911));
                return kotlin.Unit.INSTANCE;
            default:
                // Here the value must be a kotlin.Pair whose first is a ProfileSnapshot and whose second is a
                // KidsRuntimePolicy.
                kotlin.Pair pair = (kotlin.Pair) value;
                ProfileSnapshot profileSnapshot = (ProfileSnapshot) pair.getFirst();
                KidsRuntimePolicy kidsRuntimePolicy = (KidsRuntimePolicy) pair.getSecond();
                ProfileSelectionViewModel profileSelectionViewModel = this.viewModel;
                ProfilesUiState profilesUiState = (ProfilesUiState) profileSelectionViewModel.uiStateFlow.getValue();
                kotlinx.coroutines.Job pendingSwitchJob = profileSelectionViewModel.pendingSwitchJob;
                // switching is false whenever there is no pending switch job.
                boolean switching = pendingSwitchJob != null && pendingSwitchJob.isActive();
                // The empty-state flag is true only for an empty profile list while not switching.
                // kidsGated stays true only if it was already true and the policy still enables
                // profiles.
                profileSelectionViewModel.uiStateFlow.setValue(ProfilesUiState.copy(profilesUiState, profileSnapshot.getProfiles(), profileSnapshot.getMaxProfiles(), profileSnapshot.getActiveProfile(), kidsRuntimePolicy.getProfilesEnabled(), switching, profileSnapshot.getProfiles().isEmpty() && !switching, false, 0, null, false, false, false, null, 0, 0, profilesUiState.kidsGated && kidsRuntimePolicy.getProfilesEnabled(), 0, false, null, null, null, false, false, null, null, null, null, 0, null, null, 1073708992));
                return kotlin.Unit.INSTANCE;
        }
    }
}
