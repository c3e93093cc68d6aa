/*
 * Holds every value that MainNavHost.MainNavContent takes. When n is called, it passes them on in
 * the same order, together with the composer it receives and a flags value from q0.o_2.f0(1). The
 * fields are final, so each call forwards the values captured at construction.
 */
package app.navigation;

import com.zenvaria.tv.data.model.MediaItem;
import com.zenvaria.tv.data.model.Profile;

import java.util.List;
import java.util.Map;

public final class ScreenContent implements lg.f_2 {

    public final k7.b0_2 navController;

    public final String startRoute;

    public final List profiles;

    public final MediaItem mediaItem;

    public final Map progressMap;

    public final Profile profile;

    public final boolean isLoggedIn;

    public final boolean isTvDevice;

    public final boolean isKidsProfile;

    public final lg.d_2 onProfileSelected;

    public final String pendingRoute;

    public final String deepLink;

    public final lg.f_2 onNavigate;

    public final lg.f_2 onPlay;

    public final lg.a_2 onBack;

    public final lg.d_2 onOpenDetails;

    public final lg.a_2 onExit;

    public final CallbackHolder callbacks;

    public final boolean isPlaying;

    public ScreenContent(k7.b0_2 navController, String startRoute, List profiles, MediaItem mediaItem, Map progressMap, Profile profile, boolean isLoggedIn, boolean isTvDevice, boolean isKidsProfile, lg.d_2 onProfileSelected, String pendingRoute, String deepLink, lg.f_2 onNavigate, lg.f_2 onPlay, lg.a_2 onBack, lg.d_2 onOpenDetails, lg.a_2 onExit, CallbackHolder callbacks, boolean isPlaying, int changedFlags) {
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
    public final Object n(Object composerArg, Object changedArg) {
        q0.n_2 composer = (q0.n_2) composerArg;
        ((Integer) changedArg).getClass();
        int updatedFlags = q0.o_2.f0(1);
        // The argument order must match MainNavContent's parameter list. Neighbours of the same
        // type, such as pendingRoute and deepLink, onNavigate and onPlay, or the three booleans,
        // would still compile if swapped.
        MainNavHost.MainNavContent(this.navController, this.startRoute, this.profiles, this.mediaItem, this.progressMap, this.profile, this.isLoggedIn, this.isTvDevice, this.isKidsProfile, this.onProfileSelected, this.pendingRoute, this.deepLink, this.onNavigate, this.onPlay, this.onBack, this.onOpenDetails, this.onExit, this.callbacks, this.isPlaying, composer, updatedFlags);
        return vf.b0_2.a;
    }
}
