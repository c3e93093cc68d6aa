/*
 * Runs one of two zero-argument actions chosen by the constructor and returns vf.b0_2.a in both
 * cases. Kind 0 calls a() on one of three g1.m_2 values according to two flags. Kind 1 handles a
 * "manage_profiles" request on ProfileSelectionViewModel in one of three ways. While a PIN prompt
 * is showing, it rewrites one UI-state field. For a kids profile, it asks for a parental PIN.
 * Otherwise it calls g(null) on the pending job and rewrites the same field the other way.
 */
package app.playback2;

import app.profile.ProfileSelectionViewModel;
import app.profile.ProfilesUiState;
import com.zenvaria.tv.data.model.Profile;

public final class PlaybackActionRunnable implements lg.a_2 {
    public final int kind;
    public final boolean primaryFlag;
    public final Object primary;
    public final boolean secondaryFlag;
    public final Object secondary;
    public final Object fallback;

    public PlaybackActionRunnable(boolean z, g1.m_2 focusRequester, boolean z2, g1.m_2 focusRequester2, g1.m_2 focusRequester3) {
        this.kind = 0;
        this.primaryFlag = z;
        this.primary = focusRequester;
        this.secondaryFlag = z2;
        this.secondary = focusRequester2;
        this.fallback = focusRequester3;
    }

    public PlaybackActionRunnable(boolean z, boolean z2, ProfileSelectionViewModel profileSelectionViewModel, q0.u0_2 mutableState2, q0.u0_2 mutableState22) {
        this.kind = 1;
        this.primaryFlag = z;
        this.secondaryFlag = z2;
        this.primary = profileSelectionViewModel;
        this.secondary = mutableState2;
        this.fallback = mutableState22;
    }

    @Override
    public final Object d() {
        int i = this.kind;
        boolean z = this.primaryFlag;
        Object obj = this.primary;
        boolean z2 = this.secondaryFlag;
        Object obj2 = this.fallback;
        Object obj3 = this.secondary;
        switch (i) {
            case 0:
                // Focuses the first target whose flag is set, else the fallback.
                if (z) {
                    ((g1.m_2) obj).a();
                } else if (z2) {
                    ((g1.m_2) obj3).a();
                } else {
                    ((g1.m_2) obj2).a();
                }
                break;
            default:
                // In kind 1, secondary holds a Boolean state and fallback holds the
                // ProfilesUiState state. The action proceeds only when the first flag or that
                // Boolean is true.
                if (z || ((Boolean) ((q0.u0_2) obj3).getValue()).booleanValue()) {
                    ProfilesUiState profilesUiState = (ProfilesUiState) ((q0.u0_2) obj2).getValue();
                    // Nothing changes while a profile switch is in progress or when the second
                    // flag is set.
                    if (!profilesUiState.isSwitching && !z2) {
                        ProfileSelectionViewModel profileSelectionViewModel = (ProfileSelectionViewModel) obj;
                        zg.h1_2 mutableStateFlow = profileSelectionViewModel.uiStateFlow;
                        ProfilesUiState value = (ProfilesUiState) mutableStateFlow.getValue();
                        if (value.showingPin) {
                            // The mask 1073740799 has each of the low 30 bits set except bit 10.
                            // As a result, only the eleventh copy argument, false here, replaces
                            // its field, and every other field keeps its current value.
                            mutableStateFlow.j(null, ProfilesUiState.copy$default(value, null, 0, null, false, false, false, false, 0L, null, false, false, false, null, 0, 0, false, 0, false, null, null, null, false, false, null, null, null, null, 0, null, null, 1073740799));
                        } else {
                            Profile profile = value.currentProfile;
                            if (profile != null && profile.isKidsProfile()) {
                                // A kids profile leaves the state untouched and routes the request
                                // through a parental PIN check, tagged "manage_profiles".
                                profileSelectionViewModel.requestParentalPin(profile, "manage_profiles");
                            } else {
                                wg.m1_2 job2 = profileSelectionViewModel.pendingJob;
                                if (job2 != null) {
                                    job2.g(null);
                                }
                                // The mask is the same as in the PIN branch, so only the eleventh
                                // field changes, this time to true.
                                mutableStateFlow.j(null, ProfilesUiState.copy$default(value, null, 0, null, false, false, false, false, 0L, null, false, true, false, null, 0, 0, false, 0, false, null, null, null, false, false, null, null, null, null, 0, null, null, 1073740799));
                            }
                        }
                    }
                }
                break;
        }
        return vf.b0_2.a;
    }
}
