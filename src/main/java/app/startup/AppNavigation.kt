/*
 * Keeps a splash screen up until auth, the active profile, that profile's own start-screen
 * settings and the startup flag are all settled, then builds the navigation host once and feeds it
 * the routes, bar visibility, focus state, accent colour and capabilities it works out from that
 * state. While navigation is shown it reports each route change to the shared presence session,
 * sends the user to login on sign-out and refreshes continue-watching data for the active profile.
 * Launcher continue-watching requests are checked against the kids-content rules for the profile,
 * then either opened in the player or marked blocked. The caller is told through
 * onLauncherContinueConsumed in both cases. parseContinueWatchingIntent turns a launcher deep link
 * into such a request.
 */
package app.startup

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.rememberNavController
import app.core.DeviceType
import app.core.LocalCanUseStartScreen
import app.core.LocalDeviceMode
import app.core.LocalProfileCapabilities
import app.core.settingsDataStore
import app.core.startScreenAutoPlay
import app.core.startScreenEnabled
import app.dialog.AppDialog
import app.dialog.ConfirmationDialogButtons
import app.focus.NavigationFocusState
import app.loading.SplashScreen
import app.navigation.RouteCallbacks
import app.navigation.startScreenRoute
import app.navigation.toPlayerRoute
import app.presence.PresenceSession
import app.presence.PresenceTracker
import app.profile.requiresProfileSelection
import app.theme.LocalAccentColor
import app.theme.parseHexColor
import app.theming.rememberThemeSchedule
import app.theming.rememberThemeTime
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.Profile
import com.zenvaria.tv.data.model.ProfileCapabilities
import com.zenvaria.tv.data.repository.AuthRepository
import com.zenvaria.tv.data.repository.AuthState
import com.zenvaria.tv.data.repository.AuthenticatedState
import com.zenvaria.tv.data.repository.KidsContentRepository
import com.zenvaria.tv.data.repository.LauncherContinueWatchingRepository
import com.zenvaria.tv.data.repository.LauncherContinueWatchingRequest
import com.zenvaria.tv.data.repository.LoadingAuthState
import com.zenvaria.tv.data.repository.ProfileRepository
import com.zenvaria.tv.data.repository.SignedOutAuthState
import com.zenvaria.tv.data.repository.TraktRepository
import com.zenvaria.tv.data.repository.WatchHistoryRepository
import com.zenvaria.tv.data.repository.WatchlistRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Repositories other than auth and profile come in as provider lambdas, so each is only obtained
 * where a lambda below calls it.
 */
@Composable
fun ContentScreen(
    authRepository: AuthRepository,
    profileRepository: ProfileRepository,
    traktRepositoryProvider: () -> TraktRepository,
    watchHistoryRepositoryProvider: () -> WatchHistoryRepository,
    watchlistRepositoryProvider: () -> WatchlistRepository,
    launcherContinueWatchingRepositoryProvider: () -> LauncherContinueWatchingRepository,
    kidsContentRepositoryProvider: () -> KidsContentRepository,
    onNavigate: (String) -> Unit,
    isTv: Boolean,
    skipProfileSelection: Boolean?,
    pendingLauncherContinue: LauncherContinueWatchingRequest?,
    onLauncherContinueConsumed: () -> Unit,
    initialCatalogs: List<*>,
    initialHeroItem: MediaItem?,
    initialCatalogItems: Map<*, *>,
    onStartupComplete: () -> Unit,
    splashMessage: String,
    showSplashProgress: Boolean,
    startupReady: Boolean,
    restrictedMode: Boolean,
    onExitRequested: () -> Unit,
) {
    val context = LocalContext.current
    val authState by authRepository.authState.collectAsStateWithLifecycle()
    val entryState by authRepository.entryState.collectAsStateWithLifecycle()
    // Remembered per repository so recomposition does not hand collectAsStateWithLifecycle a new
    // flow and restart collection.
    val profileLoadFlow: Flow<ProfileLoadState> = remember(profileRepository) {
        profileRepository.activeProfileFlow.map { ProfileLoaded(it) }
    }
    // ProfileLoading stands until the first emission, which keeps "not loaded yet" apart from a
    // loaded state whose profile is null.
    val profileLoadState by profileLoadFlow.collectAsStateWithLifecycle(initialValue = ProfileLoading)
    val activeProfile = (profileLoadState as? ProfileLoaded)?.profile
    val activeProfileId = activeProfile?.id
    val capabilities = remember(activeProfile, restrictedMode) {
        ProfileCapabilities.from(activeProfile, restrictedMode)
    }
    val deviceType = LocalDeviceMode.current
    // Keyed on the profile id, so a profile switch builds a new flow that reads that profile's
    // settings.
    val startScreenEnabledFlow = remember(activeProfileId) {
        context.settingsDataStore.data.map { activeProfileId to it.startScreenEnabled(activeProfileId) }
    }
    // Tagged with its profile: until the store emits for a new profile, the held value is the
    // previous profile's (null before the first emission).
    val startScreenSetting by startScreenEnabledFlow.collectAsStateWithLifecycle(initialValue = null)
    // Reads as false until the store has emitted at least once.
    val startScreenEnabled = startScreenSetting?.second ?: false
    val startScreenAutoPlayFlow = remember(activeProfileId) {
        context.settingsDataStore.data.map { activeProfileId to it.startScreenAutoPlay(activeProfileId) }
    }
    val startScreenAutoPlaySetting by startScreenAutoPlayFlow.collectAsStateWithLifecycle(initialValue = null)
    val startScreenAutoPlay = startScreenAutoPlaySetting?.second ?: false

    // Latches true after navigation first composes, so a later profile switch, whose settings
    // arrive late, does not send the user back to the splash.
    var navigationShown by remember { mutableStateOf(false) }
    // Example: before the first show, switching from profile A to B leaves
    // startScreenSetting.first at A, so the splash stays until both settings emit tagged with B.
    val canShowNavigation = skipProfileSelection != null &&
        profileLoadState is ProfileLoaded &&
        authState !is LoadingAuthState &&
        // The start destination is chosen once: it waits for the active profile's own setting.
        (navigationShown || startScreenSetting?.first == activeProfileId && startScreenAutoPlaySetting?.first == activeProfileId) &&
        startupReady
    // Nothing below is created until the gate opens. If it later closes again, for example when
    // auth goes back to loading, the state remembered below leaves composition and is built anew
    // on reopening.
    if (!canShowNavigation) {
        ModalContainer(message = splashMessage, showProgress = showSplashProgress)
        return
    }

    // Runs once each time this branch enters composition.
    LaunchedEffect(Unit) { onStartupComplete() }
    // Set after a successful composition rather than during it.
    SideEffect { navigationShown = true }

    val navController = rememberNavController()
    val routeCallbacks = remember { RouteCallbacks().apply { onRouteChange = {} } }
    var previousAuthState by remember { mutableStateOf<AuthState?>(null) }
    LaunchedEffect(authState, activeProfileId) {
        previousAuthState = authState
    }

    var launcherContinueBlocked by remember { mutableStateOf(false) }
    // Gives the suspend lambda below the newest pending request at the moment it runs, not the one
    // present when it was built.
    val currentPendingLauncherContinue by rememberUpdatedState(pendingLauncherContinue)
    val isAllowedForProfile: suspend (Profile, LauncherContinueWatchingRequest) -> Boolean = { profile, request ->
        kidsContentRepositoryProvider().isAllowed(profile, request)
    }
    // Does nothing without a pending request. Otherwise it records whether the profile was
    // refused, then reports the request as consumed.
    val resumeLauncherContinue: suspend (Profile) -> Unit = { profile ->
        currentPendingLauncherContinue?.let { request ->
            launcherContinueBlocked = !isAllowedForProfile(profile, request)
            onLauncherContinueConsumed()
        }
    }

    // Auto-play only takes effect on TV devices.
    val autoPlayStartScreen = startScreenAutoPlay && deviceType == DeviceType.TV
    // Example: setting on, capability granted and a TV device give startScreenRoute(autoPlay); the
    // same settings on a phone give "home".
    val homeRoute = if (startScreenEnabled && capabilities.canUseStartScreen && deviceType == DeviceType.TV) {
        startScreenRoute(autoPlay = autoPlayStartScreen)
    } else {
        "home"
    }
    val syncStartScreen: suspend (String) -> Unit = { profileId ->
        syncStartScreenSettings(context, profileId, restrictedMode, deviceType, startScreenEnabled, startScreenAutoPlay)
    }
    val restoreStartScreen: suspend () -> Unit = {
        restoreStartScreenSettings(deviceType, profileRepository, activeProfileId, context, startScreenAutoPlay)
    }

    // skipProfileSelection is non-null here because the gate demands it. Only an explicit true,
    // with a profile that needs no selection, skips the profile picker.
    val startRoute = if (skipProfileSelection == true && activeProfile != null && !requiresProfileSelection(activeProfile)) {
        homeRoute
    } else {
        "profile_selection"
    }
    // Fixed for the life of the nav controller. Later auth changes are handled by the sign-out
    // effect below, not by a new start destination.
    val startDestination = remember(navController) {
        if (authState is AuthenticatedState) startRoute else "login"
    }

    val hasNavigationBar = deviceType.hasNavigationBar
    val currentBackStackEntry by navController.currentBackStackEntryFlow.collectAsState(initial = null)
    val currentRoute = currentBackStackEntry?.destination?.route

    // Reports the current screen to the presence session whenever the route changes.
    if (currentRoute != PresenceTracker.lastRoute) {
        PresenceTracker.lastRoute = currentRoute
        val session = PresenceTracker.session
        if (session != null) {
            // Example: "details/{id}?x=1" is cut at '?', '/' and '{' to "details" before it goes
            // to PresenceTracker.clip with 60. A null or blank route reports no screen.
            val screen = if (currentRoute != null && currentRoute.isNotBlank()) {
                PresenceTracker.clip(
                    60,
                    currentRoute.trim().substringBefore('?').substringBefore('/').substringBefore('{'),
                )
            } else {
                null
            }
            var shouldPublish = false
            var changed = false
            // Session fields change only under its lock. The flags carry the outcome out so that
            // publish and notifyChanged run after the lock is released.
            synchronized(session.lock) {
                if (session.screen != screen) {
                    session.screen = screen
                    // Screens listed in screensWithOwnActivity keep their activity. A null screen
                    // leaves the activity as it was.
                    if (screen != null && screen !in PresenceSession.screensWithOwnActivity) {
                        session.activity = "browsing"
                    }
                    shouldPublish = session.refreshState()
                    changed = true
                }
            }
            // Publishes only when refreshState reported true and the session is connected.
            // Listeners are notified on any screen change.
            if (shouldPublish && session.isConnected) {
                session.publish()
            }
            if (changed) {
                session.notifyChanged()
            }
        }
    }

    val isProfileSelectionRoute = currentRoute == "profile_selection"
    val profileLoaded = profileLoadState is ProfileLoaded
    // Re-runs when the profile, the profile-selection status or the loaded flag changes. Nothing
    // is refreshed while the profile picker is showing.
    LaunchedEffect(activeProfileId, isProfileSelectionRoute, profileLoaded) {
        if (profileLoaded && activeProfile != null && !isProfileSelectionRoute) {
            launcherContinueWatchingRepositoryProvider().refresh(activeProfile)
        }
    }

    // Keyed on the signed-out flag, not the whole state, so it re-runs only when that flag flips
    // or the route changes. popUpTo(0) inclusive empties the back stack, so back cannot reach the
    // screens from before sign-out.
    LaunchedEffect(authState is SignedOutAuthState, currentRoute) {
        if (authState is SignedOutAuthState && currentRoute != null && currentRoute != "login") {
            navController.navigate("login") { popUpTo(0) { inclusive = true } }
        }
    }

    // Screens set this through onSuppressNavigationBarChange. Clearing it on each route change
    // stops one screen's suppression from carrying over to the next.
    var suppressNavigationBar by remember { mutableStateOf(false) }
    LaunchedEffect(currentRoute) {
        suppressNavigationBar = false
    }

    val hasProfile = activeProfile != null
    // The navigation bar stays hidden on player, profile and login screens, and on phone details screens.
    val showNavigationBar = hasNavigationBar && hasProfile && currentRoute != null && !suppressNavigationBar &&
        !currentRoute.contains("player") &&
        !currentRoute.contains("profile") &&
        !currentRoute.contains("login") &&
        (deviceType != DeviceType.PHONE || !currentRoute.startsWith("details/"))
    // Query strings are ignored. Example: "search?q=x" counts as top-level, and so does
    // "collections/7".
    val isTopLevelRoute = showNavigationBar && currentRoute != null &&
        currentRoute.substringBefore('?').let { baseRoute ->
            baseRoute == "home" ||
                baseRoute == "search" ||
                baseRoute == "watchlist" ||
                baseRoute == "calendar" ||
                baseRoute.startsWith("collections/")
        }

    val coroutineScope = rememberCoroutineScope()
    val navigationFocusState = remember(coroutineScope) { NavigationFocusState(coroutineScope) }
    val backStackEntryId = currentBackStackEntry?.id
    // Back-stack entry ids differ per entry, so focus also resets when the same route is opened
    // again.
    LaunchedEffect(backStackEntryId) {
        navigationFocusState.reset()
    }

    val useFixedTheme = capabilities.usesFixedTheme
    val themeSchedule = rememberThemeSchedule()
    val themeTimeMillis = rememberThemeTime(themeSchedule)
    // A theme accent applies only when both the schedule and its accent are enabled. Profiles with
    // a fixed theme use fixedTheme; others use the theme for the current time.
    val accentHex = if (themeSchedule.enabled && themeSchedule.accentEnabled) {
        val theme = if (useFixedTheme) themeSchedule.fixedTheme else themeSchedule.themeAt(themeTimeMillis)
        theme?.accentHex
    } else {
        null
    }
    // With no accent hex chosen, the accent inherited from the enclosing composition is kept.
    val accentColor = accentHex?.let { parseHexColor(it) } ?: LocalAccentColor.current

    CompositionLocalProvider(
        LocalProfileCapabilities provides capabilities,
        LocalCanUseStartScreen provides capabilities.canUseStartScreen,
        LocalAccentColor provides accentColor,
    ) {
        AppNavHost(
            isTv = isTv,
            hasNavigationBar = hasNavigationBar,
            showNavigationBar = showNavigationBar,
            isTopLevelRoute = isTopLevelRoute,
            navigationFocusState = navigationFocusState,
            navController = navController,
            startDestination = startDestination,
            initialCatalogs = initialCatalogs,
            initialHeroItem = initialHeroItem,
            initialCatalogItems = initialCatalogItems,
            activeProfile = activeProfile,
            restrictedMode = restrictedMode,
            autoPlayStartScreen = autoPlayStartScreen,
            restoreStartScreen = restoreStartScreen,
            startRoute = startRoute,
            homeRoute = homeRoute,
            syncStartScreen = syncStartScreen,
            resumeLauncherContinue = resumeLauncherContinue,
            onExitRequested = onExitRequested,
            routeCallbacks = routeCallbacks,
            authState = authState,
            suppressNavigationBar = suppressNavigationBar,
            onSuppressNavigationBarChange = { suppressNavigationBar = it },
            entryState = entryState,
            currentRoute = currentRoute,
        )
    }

    // Re-runs when the profile or the request changes. Without an active profile it returns early
    // without consuming, so the request stays pending until a profile is loaded.
    LaunchedEffect(activeProfileId, pendingLauncherContinue) {
        val request = pendingLauncherContinue ?: return@LaunchedEffect
        val profile = activeProfile ?: return@LaunchedEffect
        if (isAllowedForProfile(profile, request)) {
            navController.navigate(request.toPlayerRoute())
        } else {
            launcherContinueBlocked = true
        }
        // Consumed whether the request was opened or blocked, so the caller can clear it.
        onLauncherContinueConsumed()
    }
}

@Composable
fun ModalContainer(
    message: String,
    showProgress: Boolean,
) {
    // Shows the splash with the given message and optional progress indicator.
    SplashScreen(message = message, showProgress = showProgress)
}

@Composable
fun ConfirmationDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Dismissing the dialog and pressing the dismiss button both call the same onDismiss.
    AppDialog(onDismissRequest = onDismiss) {
        ConfirmationDialogButtons(onConfirm = onConfirm, onDismiss = onDismiss)
    }
}

/**
 * Accepts only data URIs with the expected scheme and the authority "continue", of the form
 * /<type>/<integer id>; anything else gives null.
 */
fun parseContinueWatchingIntent(header: Intent?): LauncherContinueWatchingRequest? {
    header ?: return null
    val uri = header.data ?: return null
    if (uri.scheme != "arvio" || uri.authority != "continue") {
        return null
    }

    val type = uri.pathSegments.getOrNull(0) ?: return null
    val id = uri.pathSegments.getOrNull(1)?.toIntOrNull() ?: return null
    // Any type other than "tv" (case-insensitive), such as "movie" or an unknown word, becomes
    // MOVIE.
    val mediaType = when {
        type.equals("tv", ignoreCase = true) -> MediaType.TV

        else -> MediaType.MOVIE
    }
    // Example: path /tv/1399 with ?season=2&episode=5 gives TV, id 1399, season 2, episode 5 and a
    // null start position. A query value that does not parse becomes null; the request itself
    // still returns.
    return LauncherContinueWatchingRequest(
        mediaType = mediaType,
        mediaId = id,
        season = uri.getQueryParameter("season")?.toIntOrNull(),
        episode = uri.getQueryParameter("episode")?.toIntOrNull(),
        startPositionMs = uri.getQueryParameter("startPositionMs")?.toLongOrNull(),
    )
}
