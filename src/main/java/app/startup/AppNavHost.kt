package app.startup

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.core.DeviceModeUtils
import app.core.LocalCalendarEnabled
import app.core.LocalLiveTvEnabled
import app.core.dataStore
import app.playback3.BottomNavBar
import kotlinx.coroutines.flow.map
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.settings.ProfileSettingsContent
import app.playback2.PlayerRoute
import app.playback2.playbackProgressRepository
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.calendar.CalendarRoute
import app.details.DetailsRoute
import app.discover.SearchRoute
import app.home.HomeRoute
import app.lists.TraktListRoute
import androidx.hilt.navigation.compose.hiltViewModel
import app.livetv.LiveTvViewModel
import livetv.LiveTvScreen
import app.focus.NavigationFocusState
import app.login.deviceLimitScreen
import app.profile.ProfileSelectionScreen
import com.zenvaria.tv.ui.screens.collections.CollectionScreen
import app.navigation.MainNavHost
import app.navigation.START_SCREEN_ROUTE_PATTERN
import app.navigation.RouteCallbacks
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.Profile
import com.zenvaria.tv.data.repository.AuthState
import com.zenvaria.tv.data.repository.AuthenticatedState
import com.zenvaria.tv.data.repository.SyncMarker
import kotlinx.coroutines.launch

/**
 * The navigation host under AppNavigation's ContentScreen: the app's screens, one route each,
 * starting at [startDestination] ("login", "profile_selection", "home" or the start screen).
 *
 * Screens fade in over 250 ms and out over 200 ms; the TV screen and player-to-player moves show
 * at once (NavBuilderAction kinds 7 and 18, MainNavHost.isPlayerOrTvRoute).
 *
 * Registered are the routes whose screens are in the build ([appNavGraph]). The touch modes' navigation bar
 * ([AppNavigationBar]) is drawn under the screens while [showNavigationBar] holds; on an [isTopLevelRoute],
 * [navigationFocusState] moves the D-pad focus: Down from the screen onto the bar, Up from the bar back.
 */
@Composable
internal fun AppNavHost(
    isTv: Boolean,
    hasNavigationBar: Boolean,
    showNavigationBar: Boolean,
    isTopLevelRoute: Boolean,
    navigationFocusState: NavigationFocusState,
    navController: NavHostController,
    startDestination: String,
    initialCatalogs: List<*>,
    initialHeroItem: MediaItem?,
    initialCatalogItems: Map<*, *>,
    activeProfile: Profile?,
    restrictedMode: Boolean,
    autoPlayStartScreen: Boolean,
    restoreStartScreen: suspend () -> Unit,
    startRoute: String,
    homeRoute: String,
    syncStartScreen: suspend (String) -> Unit,
    resumeLauncherContinue: suspend (Profile) -> Unit,
    onExitRequested: () -> Unit,
    routeCallbacks: RouteCallbacks,
    authState: AuthState,
    suppressNavigationBar: Boolean,
    onSuppressNavigationBarChange: (Boolean) -> Unit,
    entryState: SyncMarker?,
    currentRoute: String?,
) {
    // Whoever listens on the callbacks hears each route the user reaches.
    LaunchedEffect(currentRoute) {
        if (currentRoute != null) routeCallbacks.onRouteChange?.invoke(currentRoute)
    }
    val scope = rememberCoroutineScope()
    val currentProfile = rememberUpdatedState(activeProfile)
    val routes = AppRoutes(
        navController = navController,
        authState = authState,
        startRoute = startRoute,
        homeRoute = homeRoute,
        onProfileEntered = { profile ->
            scope.launch {
                syncStartScreen(profile.id)
                resumeLauncherContinue(profile)
            }
        },
        onExitRequested = onExitRequested,
        activeProfile = { currentProfile.value },
        leaveStartScreen = {
            scope.launch { restoreStartScreen() }
            navController.navigate("home") { popUpTo(START_SCREEN_ROUTE_PATTERN) { inclusive = true } }
        },
    )
    Column(Modifier.fillMaxSize().background(Color.Black)) {
        NavHost(
            navController = navController,
            startDestination = startDestination,
            modifier = Modifier.weight(1f).fillMaxWidth().navigationBarFocusEntry(isTopLevelRoute, navigationFocusState),
            enterTransition = {
                if (MainNavHost.isPlayerOrTvRoute(this)) EnterTransition.None else fadeIn(animationSpec = tween(250))
            },
            exitTransition = {
                if (MainNavHost.isPlayerOrTvRoute(this)) ExitTransition.None else fadeOut(animationSpec = tween(200))
            },
        ) {
            appNavGraph(routes)
        }
        if (showNavigationBar) {
            AppNavigationBar(navController, currentRoute, activeProfile, isTopLevelRoute, navigationFocusState)
        }
    }
}

/**
 * The touch modes' bottom navigation bar (app/playback3/NavigationBar.kt's BottomNavBar) under the
 * screens, shown where AppNavigation's showNavigationBar says: a tap opens the entry's route (one
 * copy on top: launchSingleTop). Live TV's and the calendar's entries follow the stored settings
 * (live TV on unless stored off, as SettingsViewModel reads it; the profile's calendar flag as
 * DeviceModeUtils.isCalendarEnabled reads it), settings' the profile's capabilities.
 */
@Composable
private fun AppNavigationBar(
    navController: NavHostController,
    currentRoute: String?,
    activeProfile: Profile?,
    isTopLevelRoute: Boolean = false,
    navigationFocusState: NavigationFocusState? = null,
) {
    val context = LocalContext.current
    val profileId = activeProfile?.id
    val flagsFlow = remember(context, profileId) {
        context.dataStore.data.map { prefs ->
            (prefs[DeviceModeUtils.getLiveTvEnabled()] ?: true) to DeviceModeUtils.isCalendarEnabled(profileId, prefs)
        }
    }
    val flags by flagsFlow.collectAsState(initial = true to true)
    CompositionLocalProvider(
        LocalLiveTvEnabled provides flags.first,
        LocalCalendarEnabled provides flags.second,
    ) {
        BottomNavBar(
            selectedRoute = currentRoute,
            onNavigate = { route -> navController.navigate(route) { launchSingleTop = true } },
            modifier = Modifier.navigationBarsPadding().navigationBarFocusExit(isTopLevelRoute, navigationFocusState),
        )
    }
}

/**
 * The screen's side of [NavigationFocusState] (the bar's D-pad focus moves): the screen's content
 * carries [NavigationFocusState.contentFocusRequester]; on a top-level route a Down the screen leaves
 * unhandled moves focus down, and where nothing below takes it, onto the bar ([NavigationFocusState.focusBar]).
 */
@Composable
private fun Modifier.navigationBarFocusEntry(isTopLevelRoute: Boolean, state: NavigationFocusState): Modifier {
    val focusManager = LocalFocusManager.current
    return focusRequester(state.contentFocusRequester).onKeyEvent { event ->
        if (!isTopLevelRoute || event.type != KeyEventType.KeyDown || event.key != Key.DirectionDown) {
            false
        } else {
            if (!focusManager.moveFocus(FocusDirection.Down)) state.focusBar()
            true
        }
    }
}

/**
 * The bar's side of [NavigationFocusState]: the bar carries [NavigationFocusState.barFocusRequester]
 * and keeps [NavigationFocusState.isBarFocused]; on a top-level route Up from the bar moves focus back
 * to the screen's content ([NavigationFocusState.focusContent]).
 */
private fun Modifier.navigationBarFocusExit(isTopLevelRoute: Boolean, state: NavigationFocusState?): Modifier {
    if (state == null) return this
    return focusRequester(state.barFocusRequester)
        .onFocusChanged { state.isBarFocused = it.hasFocus }
        .onKeyEvent { event ->
            if (isTopLevelRoute && event.type == KeyEventType.KeyDown && event.key == Key.DirectionUp) {
                state.focusContent()
                true
            } else {
                false
            }
        }
}

/**
 * What the routes need from AppNavHost: where to go once signed in ([startRoute]: the profile
 * picker, or home when it is skipped) and once a profile is entered ([homeRoute]), and what to run
 * when one is ([onProfileEntered]: its start screen settings, a pending launcher request).
 */
internal class AppRoutes(
    val navController: NavHostController,
    val authState: AuthState,
    val startRoute: String,
    val homeRoute: String,
    val onProfileEntered: (Profile) -> Unit,
    val onExitRequested: () -> Unit,
    val activeProfile: () -> Profile? = { null },
    /** Leaves the start screen for "home" (its stored autoplay restored first, restoreStartScreen). */
    val leaveStartScreen: () -> Unit = {},
) {
    /** Leaves the sign-in screen for [startRoute]; Back does not return to it. */
    fun leaveLogin() {
        navController.navigate(startRoute) { popUpTo("login") { inclusive = true } }
    }

    /** Enters [profile]'s home; Back does not return to the picker. */
    fun enterProfile(profile: Profile) {
        onProfileEntered(profile)
        navController.navigate(homeRoute) { popUpTo("profile_selection") { inclusive = true } }
    }
}

/**
 * The graph: "login" (app/login's sign-in screen with its AuthViewModel; it moves on by itself
 * once the account is signed in, and its Cancel leaves the app), "profile_selection" (the
 * profile picker of app/profile; a chosen profile enters [AppRoutes.homeRoute]), "calendar"
 * (the release calendar of app/calendar for the active profile, [AppRoutes.activeProfile]),
 * "settings", "home", "details", the player and live TV ("tv"), the collections and My list
 * ("collections/{catalogId}", "watchlist"), a list-service list ("lists/{listId}") and the start
 * screen, each commented below.
 */
internal fun NavGraphBuilder.appNavGraph(routes: AppRoutes) {
    composable("login") {
        LaunchedEffect(routes.authState) {
            if (routes.authState is AuthenticatedState) routes.leaveLogin()
        }
        deviceLimitScreen(onContinueOnline = routes::leaveLogin, onKeepDemo = routes.onExitRequested)
    }
    composable("profile_selection") {
        ProfileSelectionScreen(onProfileEntered = routes::enterProfile)
    }
    // The release calendar (app/calendar's CalendarRoute with its CalendarViewModel): an entry
    // opens its title's details (My list entries at their season); the top bar goes to the other
    // top-level screens, the profile switcher to the picker; Back leaves the calendar.
    composable("calendar") {
        val navController = routes.navController
        CalendarRoute(
            profile = routes.activeProfile(),
            onNavigateToDetails = { mediaType, mediaId, season ->
                navController.navigate(
                    "details/$mediaType/$mediaId" + if (season != null) "?initialSeason=$season" else ""
                )
            },
            onNavigateToHome = { navController.navigate(routes.homeRoute) },
            onNavigateToSearch = { navController.navigate("search") },
            onNavigateToWatchlist = { navController.navigate("watchlist") },
            onNavigateToTv = { navController.navigate("tv") },
            onNavigateToSettings = { navController.navigate("settings") },
            onSwitchProfile = { navController.navigate("profile_selection") },
            onBack = { navController.popBackStack() },
        )
    }
    // The settings (app/settings' ProfileSettingsContent with its SettingsViewModel) for the
    // active profile; Back leaves them.
    composable(
        "settings?autoCloudAuth={autoCloudAuth}&initialSection={initialSection}",
        arguments = listOf(
            navArgument("autoCloudAuth") { type = NavType.BoolType; defaultValue = false },
            navArgument("initialSection") { type = NavType.StringType; nullable = true; defaultValue = null },
        ),
    ) { entry ->
        val navController = routes.navController
        ProfileSettingsContent(
            null,
            routes.activeProfile(),
            entry.arguments?.getBoolean("autoCloudAuth") ?: false,
            entry.arguments?.getString("initialSection"),
            onBack = { navController.popBackStack() },
            onRefreshProfiles = {},
            onOpenProfile = { navController.navigate("profile_selection") },
            onActivateProfile = {},
            onDeleteProfile = {},
            onUpdateProfile = {},
            onAuthenticateCloud = { navController.popBackStack() },
        )
    }
    // The player (app/playback2's PlayerRoute and PlayerScreen): the route's stream URL from its
    // start position, else from the title's saved progress, which it saves on pausing and leaving;
    // every query argument is an optional string, as the callers build them (toPlayerRoute).
    composable(
        MainNavHost.PLAYER_ROUTE,
        arguments = Regex("\\{(\\w+)\\}").findAll(MainNavHost.PLAYER_ROUTE.substringAfter('?')).map {
            navArgument(it.groupValues[1]) { type = NavType.StringType; nullable = true; defaultValue = null }
        }.toList(),
    ) { entry ->
        val context = LocalContext.current
        PlayerRoute(
            // One Bundle for the entry: its arguments come as a new Bundle on each recomposition,
            // and the route keys its state on them.
            arguments = remember(entry) { entry.arguments },
            onBack = { routes.navController.popBackStack() },
            continueWatching = remember { playbackProgressRepository(context) },
            skipIntro = remember { app.playback2.skipIntroRepository(context) },
            trakt = remember { app.playback2.playbackScrobbleRepository(context) },
            // The next episode's source replaces this player on the stack.
            nextEpisodes = remember { app.playback2.nextEpisodeSource(context) },
            onPlayNext = { route ->
                routes.navController.navigate(route) { popUpTo(MainNavHost.PLAYER_ROUTE) { inclusive = true } }
            },
            addonSubtitles = remember { app.playback2.addonSubtitlesRepository(context) },
            failover = remember { app.playback2.vodSourceFailover(context) },
        )
    }
    // The home screen (app/home's HomeRoute with its HomeViewModel): the hero and the catalog rows;
    // a card or the hero opens its title's details.
    composable("home") {
        val navController = routes.navController
        HomeRoute(
            onOpenDetails = { item -> navController.navigate("details/${item.mediaType.name.lowercase()}/${item.id}") },
            profile = routes.activeProfile(),
            // The side bar's entries go where the top bar's do (see "calendar" above).
            onSideBarAction = { action ->
                when (action) {
                    app.delegate.ActionType.SWITCH_PROFILE -> navController.navigate("profile_selection")
                    app.delegate.ActionType.OPEN_SEARCH -> navController.navigate("search")
                    app.delegate.ActionType.BACK_TO_TOP -> Unit
                    app.delegate.ActionType.OPEN_WATCHLIST -> navController.navigate("watchlist")
                    app.delegate.ActionType.OPEN_CALENDAR -> navController.navigate("calendar")
                    app.delegate.ActionType.OPEN_TV -> navController.navigate("tv")
                    app.delegate.ActionType.OPEN_SETTINGS -> navController.navigate("settings")
                }
            },
            // A live football card: its game in live TV's football guide (TvRoutes.football).
            onOpenLiveTv = { route -> navController.navigate(route) },
        )
    }
    // Live TV (livetv.LiveTvScreen with its LiveTvViewModel): the route's query arguments say
    // which channel or stream to play and whether quick zap opens; Back leaves the screen.
    composable(
        MainNavHost.TV_ROUTE,
        arguments = listOf(
            navArgument("channelId") { type = NavType.StringType; nullable = true; defaultValue = null },
            navArgument("streamUrl") { type = NavType.StringType; nullable = true; defaultValue = null },
            navArgument("quickZap") { type = NavType.BoolType; defaultValue = false },
            navArgument("footballProviderId") { type = NavType.StringType; nullable = true; defaultValue = null },
            navArgument("footballGameId") { type = NavType.StringType; nullable = true; defaultValue = null },
        ),
    ) { entry ->
        val arguments = entry.arguments
        LiveTvScreen(
            viewModel = hiltViewModel<LiveTvViewModel>(),
            profile = routes.activeProfile(),
            channelId = arguments?.getString("channelId"),
            streamUrl = arguments?.getString("streamUrl"),
            quickZap = arguments?.getBoolean("quickZap") ?: false,
            footballProviderId = arguments?.getString("footballProviderId"),
            footballGameId = arguments?.getString("footballGameId"),
            onBack = { routes.navController.popBackStack() },
        )
    }
    // A collection (com.zenvaria.tv.ui.screens.collections' CollectionScreen with its
    // CollectionsViewModel): the catalog the id names, its titles by tab; "watchlist" shows the
    // active profile's My list the same way. A title opens its details; Back leaves.
    composable(
        "collections/{catalogId}",
        arguments = listOf(navArgument("catalogId") { type = NavType.StringType }),
    ) { entry ->
        val navController = routes.navController
        CollectionScreen(
            collectionId = entry.arguments?.getString("catalogId").orEmpty(),
            onOpenDetails = { item -> navController.navigate("details/${item.mediaType.name.lowercase()}/${item.id}") },
            onBack = { navController.popBackStack() },
        )
    }
    composable("watchlist") {
        val navController = routes.navController
        CollectionScreen(
            collectionId = null,
            onOpenDetails = { item -> navController.navigate("details/${item.mediaType.name.lowercase()}/${item.id}") },
            onBack = { navController.popBackStack() },
        )
    }
    // The search (app/discover's SearchRoute with its CatalogViewModel) for the active profile:
    // a typed query's results, the feed for an empty query; a card opens its title's details, Back
    // leaves.
    composable("search") {
        val navController = routes.navController
        SearchRoute(
            profile = routes.activeProfile(),
            onOpenDetails = { item -> navController.navigate("details/${item.mediaType.name.lowercase()}/${item.id}") },
            onBack = { navController.popBackStack() },
        )
    }
    // A title's details (app/details' DetailsRoute with its DetailsViewModel), at a season and
    // episode when the caller gives them; Back leaves them.
    composable(
        "details/{mediaType}/{mediaId}?initialSeason={initialSeason}&initialEpisode={initialEpisode}",
        arguments = listOf(
            navArgument("mediaType") { type = NavType.StringType },
            navArgument("mediaId") { type = NavType.IntType },
            navArgument("initialSeason") { type = NavType.StringType; nullable = true; defaultValue = null },
            navArgument("initialEpisode") { type = NavType.StringType; nullable = true; defaultValue = null },
        ),
    ) { entry ->
        DetailsRoute(
            mediaType = entry.arguments?.getString("mediaType") ?: "movie",
            mediaId = entry.arguments?.getInt("mediaId") ?: 0,
            initialSeason = entry.arguments?.getString("initialSeason")?.toIntOrNull(),
            initialEpisode = entry.arguments?.getString("initialEpisode")?.toIntOrNull(),
            onBack = { routes.navController.popBackStack() },
            // A picked source plays in the player route (app/details/DetailsSources.kt's sourcePlayerRoute).
            onPlay = { route -> routes.navController.navigate(route) },
        )
    }
    // A list-service (Trakt) list by its id (app/lists' TraktListRoute): its name and titles; a
    // title opens its details, Back leaves.
    composable(
        "lists/{listId}",
        arguments = listOf(navArgument("listId") { type = NavType.StringType }),
    ) { entry ->
        val navController = routes.navController
        TraktListRoute(
            listId = entry.arguments?.getString("listId").orEmpty(),
            onOpenDetails = { item -> navController.navigate("details/${item.mediaType.name.lowercase()}/${item.id}") },
            onBack = { navController.popBackStack() },
        )
    }
    // The start screen (AppNavigation opens it instead of home for a TV profile that asks to open
    // on the TV): live TV (livetv.LiveTvScreen with its LiveTvViewModel), its autoPlay as quick
    // zap, as startDestinationResolver's "tv?quickZap=.." for the same settings; Back leaves it for home.
    composable(
        START_SCREEN_ROUTE_PATTERN,
        arguments = listOf(navArgument("autoPlay") { type = NavType.BoolType; defaultValue = false }),
    ) { entry ->
        LiveTvScreen(
            viewModel = hiltViewModel<LiveTvViewModel>(),
            profile = routes.activeProfile(),
            channelId = null,
            streamUrl = null,
            quickZap = entry.arguments?.getBoolean("autoPlay") ?: false,
            footballProviderId = null,
            footballGameId = null,
            onBack = routes.leaveStartScreen,
        )
    }
}
