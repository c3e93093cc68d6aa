package app.navigation;

import com.zenvaria.tv.data.model.MediaItem;
import com.zenvaria.tv.data.model.Profile;

import java.util.List;
import java.util.Map;

/**
 * Composable lambda that forwards its captured arguments unchanged to MainNavContent.
 */
public final class ScreenContent implements kotlin.jvm.functions.Function2 {

    public final androidx.navigation.NavHostController navController;

    public final String startRoute;

    public final List profiles;

    public final MediaItem mediaItem;

    public final Map progressMap;

    public final Profile profile;

    public final boolean isLoggedIn;

    public final boolean isTvDevice;

    public final boolean isKidsProfile;

    public final kotlin.jvm.functions.Function1 onProfileSelected;

    public final String pendingRoute;

    public final String deepLink;

    public final kotlin.jvm.functions.Function2 onNavigate;

    public final kotlin.jvm.functions.Function2 onPlay;

    public final kotlin.jvm.functions.Function0 onBack;

    public final kotlin.jvm.functions.Function1 onOpenDetails;

    public final kotlin.jvm.functions.Function0 onExit;

    public final CallbackHolder callbacks;

    public final boolean isPlaying;

    public ScreenContent(androidx.navigation.NavHostController navController, String startRoute, List profiles, MediaItem mediaItem, Map progressMap, Profile profile, boolean isLoggedIn, boolean isTvDevice, boolean isKidsProfile, kotlin.jvm.functions.Function1 onProfileSelected, String pendingRoute, String deepLink, kotlin.jvm.functions.Function2 onNavigate, kotlin.jvm.functions.Function2 onPlay, kotlin.jvm.functions.Function0 onBack, kotlin.jvm.functions.Function1 onOpenDetails, kotlin.jvm.functions.Function0 onExit, CallbackHolder callbacks, boolean isPlaying, int changedFlags) {
        this.navController = navController;
        this.startRoute = startRoute;
        this.profiles = profiles;
        this.mediaItem = mediaItem;
        this.progressMap = progressMap;
        this.profile = profile;
        this.isLoggedIn = isLoggedIn;
        this.isTvDevice = isTvDevice;
        this.isKidsProfile = isKidsProfile;
        this.onProfileSelected = onProfileSelected;
        this.pendingRoute = pendingRoute;
        this.deepLink = deepLink;
        this.onNavigate = onNavigate;
        this.onPlay = onPlay;
        this.onBack = onBack;
        this.onOpenDetails = onOpenDetails;
        this.onExit = onExit;
        this.callbacks = callbacks;
        this.isPlaying = isPlaying;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The flags passed on are always androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1), whatever changedArg holds.
        int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
        // Argument order must match MainNavContent's parameters exactly. Neighbours share types
        // (three booleans, two kotlin.jvm.functions.Function2, two kotlin.jvm.functions.Function0, two kotlin.jvm.functions.Function1), so a swapped pair would still
        // compile.
        MainNavHost.MainNavContent(this.navController, this.startRoute, this.profiles, this.mediaItem, this.progressMap, this.profile, this.isLoggedIn, this.isTvDevice, this.isKidsProfile, this.onProfileSelected, this.pendingRoute, this.deepLink, this.onNavigate, this.onPlay, this.onBack, this.onOpenDetails, this.onExit, this.callbacks, this.isPlaying, composer, updatedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
