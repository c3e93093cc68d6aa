package app.startup;

import com.zenvaria.tv.data.model.MediaItem;
import com.zenvaria.tv.data.repository.LauncherContinueWatchingRequest;
import com.zenvaria.tv.data.repository.ProfileRepository;
import com.zenvaria.tv.data.repository.AuthRepository;

import java.util.List;
import java.util.Map;

/**
 * Renders AppNavigationKt.ContentScreen with the captured arguments. Both switch arms make the
 * same call, so the branch value never changes what is rendered.
 */
public final class PlaybackLambda implements kotlin.jvm.functions.Function2 {
    public final int branch;

    /**
     * Every argument is stored unchanged. The changed value is passed back on each call with its
     * lowest bit set.
     */
    public PlaybackLambda(AuthRepository sessionRepository, ProfileRepository profileRepository, kotlin.jvm.functions.Function0 onSelect, kotlin.jvm.functions.Function0 onBack, kotlin.jvm.functions.Function0 onPlay, kotlin.jvm.functions.Function0 onRetry, kotlin.jvm.functions.Function0 onDismiss, kotlin.jvm.functions.Function1 onLoad, boolean showContinueWatching, Boolean refreshKey, LauncherContinueWatchingRequest continueWatchingRequest, kotlin.jvm.functions.Function0 onManageProfiles, List items, MediaItem continueWatchingCard, Map currentUser, kotlin.jvm.functions.Function0 logout, String channels, boolean fhd, boolean manageAccess, boolean isTvProfile, kotlin.jvm.functions.Function0 onSessions, int changed, int branch) {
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
        this.fhd = fhd;
        this.manageAccess = manageAccess;
        this.isTvProfile = isTvProfile;
        this.onSessions = onSessions;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        int branch = this.branch;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p0;
        switch (branch) {
            case 0: {
                // The lowest bit of changed is always set before it goes through androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags. For
                // example, a stored 4 is passed as 5, and 5 stays 5.
                int updatedChanged = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AuthRepository sessionRepository = this.sessionRepository;
                ProfileRepository profileRepository = this.profileRepository;
                String channels = this.channels;
                boolean isTvProfile = this.isTvProfile;
                kotlin.jvm.functions.Function0 onSessions = this.onSessions;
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
                return kotlin.Unit.INSTANCE;
            }
            default: {
                // Any branch value other than 0 lands here, including negative ones. The call is
                // identical to branch 0.
                int updatedChanged = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AuthRepository sessionRepository = this.sessionRepository;
                ProfileRepository profileRepository = this.profileRepository;
                String channels = this.channels;
                boolean isTvProfile = this.isTvProfile;
                kotlin.jvm.functions.Function0 onSessions = this.onSessions;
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
                return kotlin.Unit.INSTANCE;
            }
        }
    }

    public final AuthRepository sessionRepository;
    public final ProfileRepository profileRepository;
    public final kotlin.jvm.functions.Function0 onSelect;
    public final kotlin.jvm.functions.Function0 onBack;
    public final kotlin.jvm.functions.Function0 onPlay;
    public final kotlin.jvm.functions.Function0 onRetry;
    public final kotlin.jvm.functions.Function0 onDismiss;
    public final kotlin.jvm.functions.Function1 onLoad;
    public final boolean showContinueWatching;
    public final Boolean refreshKey;
    public final LauncherContinueWatchingRequest continueWatchingRequest;
    public final kotlin.jvm.functions.Function0 onManageProfiles;
    public final List items;
    public final MediaItem continueWatchingCard;
    public final Map currentUser;
    public final kotlin.jvm.functions.Function0 logout;
    public final String channels;
    public final boolean fhd;
    public final boolean manageAccess;
    public final boolean isTvProfile;
    public final kotlin.jvm.functions.Function0 onSessions;
    public final int changed;

}
