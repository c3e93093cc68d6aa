/*
 * Turns each value passed to t into a new ProfilesUiState on the view model's uiStateFlow. Mode 0
 * copies a ResultUpdate into the current state. Any other mode takes a pair of ProfileSnapshot and
 * KidsRuntimePolicy and refreshes the profile fields. Both branches read the current value and
 * pass a copy of it to j.
 */
package app.profile;

import app.sync2.ResultUpdate;
import com.zenvaria.tv.data.model.KidsRuntimePolicy;
import com.zenvaria.tv.data.repository.ProfileSnapshot;

public final class StateUpdater implements zg.h {
    public final ProfileSelectionViewModel viewModel;
    public final int mode; // 0: result update, other: profile snapshot with kids policy

    public StateUpdater(ProfileSelectionViewModel viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override
    public Object t(Object value, ag.d_2 continuation) {
        switch (this.mode) {
            case 0:
                ResultUpdate resultUpdate = (ResultUpdate) value;
                zg.h1_2 stateFlow = this.viewModel.uiStateFlow;
                stateFlow.j(null, ProfilesUiState.copy((ProfilesUiState) stateFlow.getValue(), null, 0, null, false, false, false, false, 0, null, false, false, false, null, 0, 0, false, 0, false, null, null, null, false, false, null, null, null, null, 0, null, resultUpdate, 536870911));
                return vf.b0_2.a;
            default:
                vf.l_2 pair = (vf.l_2) value;
                ProfileSnapshot profileSnapshot = (ProfileSnapshot) pair.p;
                KidsRuntimePolicy kidsRuntimePolicy = (KidsRuntimePolicy) pair.q;
                ProfileSelectionViewModel profileSelectionViewModel = this.viewModel;
                ProfilesUiState profilesUiState = (ProfilesUiState) profileSelectionViewModel.uiStateFlow.getValue();
                wg.m1_2 pendingSwitchJob = profileSelectionViewModel.pendingSwitchJob;
                // switching is true only when a pending switch job exists and its c() returns
                // true.
                boolean switching = pendingSwitchJob != null && pendingSwitchJob.c();
                // With no profiles and no pending job, switching is false and the empty flag is
                // true. With a job whose c() returns true, the empty flag is false even for an
                // empty list. kidsGated stays true only while the policy still has profiles
                // enabled.
                profileSelectionViewModel.uiStateFlow.j(null, ProfilesUiState.copy(profilesUiState, profileSnapshot.getProfiles(), profileSnapshot.getMaxProfiles(), profileSnapshot.getActiveProfile(), kidsRuntimePolicy.getProfilesEnabled(), switching, profileSnapshot.getProfiles().isEmpty() && !switching, false, 0, null, false, false, false, null, 0, 0, profilesUiState.kidsGated && kidsRuntimePolicy.getProfilesEnabled(), 0, false, null, null, null, false, false, null, null, null, null, 0, null, null, 1073708992));
                return vf.b0_2.a;
        }
    }
}
