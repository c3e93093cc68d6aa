/*
 * Carries twenty-one values for a content screen and forwards them, together with the composer, to
 * AppNavigationKt.ContentScreen when n runs. The constructor only copies its arguments into final
 * fields. branch chooses the switch arm, but both arms make the same call with the same arguments,
 * so every branch value gives the same result. p1 is never read, and each arm returns vf.b0_2.a.
 */
package app.startup;

import com.zenvaria.tv.data.model.MediaItem;
import com.zenvaria.tv.data.repository.LauncherContinueWatchingRequest;
import com.zenvaria.tv.data.repository.ProfileRepository;
import com.zenvaria.tv.data.repository.SessionRepository;

import java.util.List;
import java.util.Map;

public final class PlaybackLambda implements lg.f_2 {
    public final int branch;

    /**
     * Of the twenty-three arguments, branch picks the arm and changed is adjusted before use. The
     * other twenty-one are forwarded unchanged, in this same order.
     */
    public PlaybackLambda(SessionRepository sessionRepository, ProfileRepository profileRepository, lg.a_2 onSelect, lg.a_2 onBack, lg.a_2 onPlay, lg.a_2 onRetry, lg.a_2 onDismiss, lg.d_2 onLoad, boolean showContinueWatching, Boolean refreshKey, LauncherContinueWatchingRequest continueWatchingRequest, lg.a_2 onManageProfiles, List items, MediaItem continueWatchingCard, Map currentUser, lg.a_2 logout, String channels, boolean fhd, boolean manageAccess, boolean isTvProfile, lg.a_2 onSessions, int changed, int branch) {
        this.branch = branch;
        this.sessionRepository = sessionRepository;
        this.profileRepository = profileRepository;
        this.onSelect = onSelect;
        this.onBack = onBack;
        this.onPlay = onPlay;
        this.onRetry = onRetry;
        this.onDismiss = onDismiss;
        this.onLoad = onLoad;
        this.showContinueWatching = showContinueWatching;
        this.refreshKey = refreshKey;
        this.continueWatchingRequest = continueWatchingRequest;
        this.onManageProfiles = onManageProfiles;
        this.items = items;
        this.continueWatchingCard = continueWatchingCard;
        this.currentUser = currentUser;
        this.logout = logout;
        this.channels = channels;
        // fhd, manageAccess and isTvProfile are plain booleans, forwarded in that order just
        // before onSessions.
        this.fhd = fhd;
        this.manageAccess = manageAccess;
        this.isTvProfile = isTvProfile;
        this.onSessions = onSessions;
        this.changed = changed;
    }

    @Override
    public final Object n(Object p0, Object p1) {
        int branch = this.branch;
        q0.n_2 composer = (q0.n_2) p0;
        switch (branch) {
            case 0: {
                // ORs 1 into changed before handing it to q0.o_2.f0, so an even value such as 6
                // enters as 7 and an odd one such as 5 is unchanged. The result is the last
                // argument to ContentScreen.
                int updatedChanged = q0.o_2.f0(this.changed | 1);
                SessionRepository sessionRepository = this.sessionRepository;
                ProfileRepository profileRepository = this.profileRepository;
                String channels = this.channels;
                boolean isTvProfile = this.isTvProfile;
                lg.a_2 onSessions = this.onSessions;
                // Arguments are matched by position, and many callbacks share the type lg.a_2.
                // Swapping two of them, say onBack and onPlay, still compiles but wires each one
                // to the other's parameter.
                AppNavigationKt.ContentScreen(
                        sessionRepository,
                        profileRepository,
                        this.onSelect,
                        this.onBack,
                        this.onPlay,
                        this.onRetry,
                        this.onDismiss,
                        this.onLoad,
                        this.showContinueWatching,
                        this.refreshKey,
                        this.continueWatchingRequest,
                        this.onManageProfiles,
                        this.items,
                        this.continueWatchingCard,
                        this.currentUser,
                        this.logout,
                        channels,
                        this.fhd,
                        this.manageAccess,
                        isTvProfile,
                        onSessions,
                        composer,
                        updatedChanged
                );
                return vf.b0_2.a;
            }
            // Any branch other than 0 lands here. This arm repeats the call above field for field,
            // so a change to one arm has to be made in both to keep them equal.
            default: {
                int updatedChanged = q0.o_2.f0(this.changed | 1);
                SessionRepository sessionRepository = this.sessionRepository;
                ProfileRepository profileRepository = this.profileRepository;
                String channels = this.channels;
                boolean isTvProfile = this.isTvProfile;
                lg.a_2 onSessions = this.onSessions;
                AppNavigationKt.ContentScreen(
                        sessionRepository,
                        profileRepository,
                        this.onSelect,
                        this.onBack,
                        this.onPlay,
                        this.onRetry,
                        this.onDismiss,
                        this.onLoad,
                        this.showContinueWatching,
                        this.refreshKey,
                        this.continueWatchingRequest,
                        this.onManageProfiles,
                        this.items,
                        this.continueWatchingCard,
                        this.currentUser,
                        this.logout,
                        channels,
                        this.fhd,
                        this.manageAccess,
                        isTvProfile,
                        onSessions,
                        composer,
                        updatedChanged
                );
                return vf.b0_2.a;
            }
        }
    }

    public final SessionRepository sessionRepository;
    public final ProfileRepository profileRepository;
    public final lg.a_2 onSelect;
    public final lg.a_2 onBack;
    public final lg.a_2 onPlay;
    public final lg.a_2 onRetry;
    public final lg.a_2 onDismiss;
    /**
     * onLoad is the only callback of type lg.d_2; the others stored here are lg.a_2.
     */
    public final lg.d_2 onLoad;
    public final boolean showContinueWatching;
    /**
     * This field is boxed, so it can be null, and it is passed to ContentScreen without a null
     * check.
     */
    public final Boolean refreshKey;
    public final LauncherContinueWatchingRequest continueWatchingRequest;
    public final lg.a_2 onManageProfiles;
    public final List items;
    public final MediaItem continueWatchingCard;
    public final Map currentUser;
    public final lg.a_2 logout;
    public final String channels;
    public final boolean fhd;
    public final boolean manageAccess;
    public final boolean isTvProfile;
    public final lg.a_2 onSessions;
    /**
     * changed is stored as given, and the OR with 1 happens on each call of n, not here.
     */
    public final int changed;

}
