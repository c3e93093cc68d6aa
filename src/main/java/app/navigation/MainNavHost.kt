/*
 * Renders the app's top-level navigation host and wires app state into it. MainNavContent first
 * works out, from two change masks, whether it can skip recomposing entirely. If it cannot, it
 * resolves the contexts and the hosting activity. It then remembers each navigation and media
 * callback and effect block in its own group, so each one is rebuilt only when its own inputs
 * change. It starts effects that react to the profile, session status, the kids PIN lock, stored
 * flags and session events, and finally hands a graph builder and four fixed transitions to
 * NavHosts.navHost. isInstantTransition is a separate check on pairs of route patterns for TV and
 * player screens.
 */
package app.navigation

import app.details.ActionLambda
import app.details.PlaybackTask
import activity.HostActivity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.ui.platform.LocalContext
import animation.TransitionScope
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.Profile
import com.zenvaria.tv.data.model.ProfileCapabilities
import com.zenvaria.tv.data.repository.DispatchLambda
import com.zenvaria.tv.data.repository.MessageBuilder
import app.playback2.DeviceIdProvider
import navcompose.NavHosts
import navigation.BackStackEntry
import navigation.NavigationController
import app.livetv.CollectionUtils
import performance.LiveTvTuningController
import routes.CapabilityCallback
import runtime.Composer
import runtime.Composers
import runtime.Effects
import runtime.ScopeCanceller
import scopes.ScopeCancellers
import session.DeviceType2
import app.sync3.ScreenStatus
import app.sync3.SessionController
import support.ExoPlayerWrapper
import app.core.RenderHelper
import app.diagnostics.SensitiveDataRedactor

/** Routes of the top-level screens. */
@JvmField
val topLevelRoutes: List<String> = listOf("search", "watchlist", "calendar", "settings")

/**
 * The Composer is passed in explicitly, and every startReplaceableGroup below is paired with an
 * end(false) call. Remembered values are read back group by group, so the order of these blocks
 * must be kept when editing.
 */
fun MainNavContent(
    navController: NavigationController,
    startDestination: String,
    items: List<*>,
    selectedMedia: MediaItem?,
    pendingPlaybackLaunch: Map<*, *>,
    activeProfile: Profile?,
    isPairedTv: Boolean,
    isActiveTvRemote: Boolean,
    isStbActiveTvRemote: Boolean,
    onImportMobileTvConfig: (Any?) -> Any?,
    profileStateKey: String,
    tvStatusText: String,
    onAuthStateChanged: (Any?, Any?) -> Any?,
    onProfileStateChanged: (Any?, Any?) -> Any?,
    onOpenPlayer: () -> Any?,
    onStopActivePlayback: (Any?) -> Any?,
    onReportActivePlaybackAnchor: () -> Any?,
    playbackBridge: PlaybackBridge,
    lockKidsPinOnForeground: Boolean,
    composer: Composer,
    changed: Int
) {
    // This restart group is closed by endRestartGroup after the else branch, which is where the
    // restart block is registered.
    composer.startRestartGroup(876493241)
    // Change flags of the parameters, three bits per parameter
    val dirty = changed or
        (if (composer.changedInstance(navController)) 4 else 2) or
        (if (composer.changed(startDestination)) 32 else 16) or
        (if (composer.changed(items)) 256 else 128) or
        (if (composer.changed(selectedMedia)) 2048 else 1024) or
        (if (composer.changed(null)) 16384 else 8192) or
        (if (composer.changed(pendingPlaybackLaunch)) 131072 else 65536) or
        (if (composer.changed(activeProfile)) 1048576 else 524288) or
        (if (composer.changedFlag(isPairedTv)) 8388608 else 4194304) or
        (if (composer.changedFlag(isActiveTvRemote)) 67108864 else 33554432) or
        (if (composer.changedFlag(isStbActiveTvRemote)) 536870912 else 268435456)
    // The second mask uses the same three-bit slots as the first, one slot per parameter from
    // onImportMobileTvConfig onward. The onOpenPlayer and onStopActivePlayback slots get no check;
    // their bits come only from the fixed starting value.
    val dirty1 = 0x81b0000 or
        (if (composer.changedInstance(onImportMobileTvConfig)) 4 else 2) or
        (if (composer.changed(profileStateKey)) 32 else 16) or
        (if (composer.changed(tvStatusText)) 256 else 128) or
        (if (composer.changedInstance(onAuthStateChanged)) 2048 else 1024) or
        (if (composer.changedInstance(onProfileStateChanged)) 16384 else 8192) or
        (if (composer.changedInstance(onReportActivePlaybackAnchor)) 8388608 else 4194304) or
        (if (composer.changedInstance(playbackBridge)) 67108864 else 33554432) or
        (if (composer.changedFlag(lockKidsPinOnForeground)) 536870912 else 268435456)
    // The mask keeps bit 0 and the middle bit of each slot. The comparison holds only when bit 0
    // is clear and every slot has its "unchanged" bit set. For example, a changed startDestination
    // adds 32 instead of 16, the masked value no longer matches, and the body runs.
    if ((dirty and 0x12492493) == 306783378 && (dirty1 and 0x12492493) == 306783378 && composer.isSkipping()) {
        composer.skipToGroupEnd()
    } else {
        composer.startDefaults()
        val empty = Composers.empty
        // When the caller's flags have bit 0 set and the defaults are still valid, the composer
        // skips to the end of the defaults group.
        if ((changed and 1) != 0 && !composer.isDefaultsInvalid()) {
            composer.skipToGroupEnd()
        }
        composer.endDefaults()
        val localContext = LocalContext
        // The application context is taken once per composition and is later one of the builder's
        // inputs; the raw context is read again below for the activity lookup.
        val applicationContext = (composer.consume(localContext) as Context).applicationContext
        composer.startReplaceableGroup(773894976)
        composer.startReplaceableGroup(-492369756)
        val rememberedScope = composer.rememberedValue()
        // The coroutine scope canceller is created on the first composition only and reused
        // afterwards, so the scope given to ActionLambda stays the same across recompositions.
        val scopeCanceller = if (rememberedScope === empty) {
            ScopeCancellers.newScopeCanceller(Effects.compositionCoroutineScope(composer), composer)
        } else {
            rememberedScope
        }
        composer.end(false)
        val scope = (scopeCanceller as ScopeCanceller).coroutineScope
        composer.end(false)
        val context = composer.consume(localContext) as Context

        // The hosting activity, or null when it is missing or the device is a low performance one
        composer.startReplaceableGroup(-851140327)
        val contextChanged = composer.changed(context)
        var activity: Any? = composer.rememberedValue()
        // The lookup is redone only when the context instance changes or nothing has been
        // remembered yet.
        if (contextChanged || activity === empty) {
            var current: Context = context
            // The loop unwraps ContextWrapper layers until a HostActivity is found. For example, a
            // wrapper around a wrapper around the activity takes two baseContext steps. A context
            // that is not a wrapper ends the search with null.
            while (true) {
                if (current is HostActivity) {
                    activity = current
                    break
                }
                if (current !is ContextWrapper) {
                    activity = null
                    break
                }
                current = current.baseContext
            }
            if (activity != null) {
                // A cached performance tier is preferred; the player wrapper inspects the device
                // only when no tier is cached.
                val cachedTier = CollectionUtils.cachedPerformanceTier(context)
                val tier = cachedTier ?: CollectionUtils.tierFor(ExoPlayerWrapper.shared.inspect(context))
                if (tier == LiveTvTuningController.LOW) {
                    activity = null
                }
            }
            composer.updateRememberedValue(activity)
        }
        val hostActivity = activity as HostActivity?
        composer.end(false)

        // A null profile, a null id or a blank id such as "  " all give the key "default".
        val profileKey = activeProfile?.id?.takeIf { !it.isBlank() } ?: "default"
        composer.startReplaceableGroup(-851130705)
        // The masked bits are the isActiveTvRemote slot of the first mask; a value of 67108864
        // there means that flag changed.
        val profileEffectChanged = composer.changedInstance(hostActivity) or
            ((dirty and 0xe000000) == 67108864) or
            composer.changed(profileKey)
        var profileEffect = composer.rememberedValue()
        if (profileEffectChanged || profileEffect === empty) {
            profileEffect = SearchEntry(hostActivity, isActiveTvRemote, profileKey, null)
            composer.updateRememberedValue(profileEffect)
        }
        val profileEffectBlock = profileEffect as (Any?, Any?) -> Any?
        composer.end(false)
        // The profile effect restarts whenever the activity, the profile key or the remote flag
        // changes, and each restart uses the block just remembered for those same keys.
        Effects.launchedEffect3(hostActivity, profileKey, isActiveTvRemote, profileEffectBlock, composer)

        // Capabilities are derived fresh on each composition, and several of the callbacks below
        // are keyed on them.
        val capabilities = ProfileCapabilities.from(activeProfile, isActiveTvRemote)
        composer.startReplaceableGroup(-851115010)
        val capabilityActionChanged = composer.changed(capabilities) or composer.changedInstance(navController)
        var capabilityAction = composer.rememberedValue()
        // The capability callback is rebuilt only when the capabilities or the controller change,
        // so screens keep receiving the same lambda otherwise.
        if (capabilityActionChanged || capabilityAction === empty) {
            capabilityAction = CapabilityCallback(capabilities, 3, navController)
            composer.updateRememberedValue(capabilityAction)
        }
        val onCapabilityAction = capabilityAction as (Any?) -> Any?
        composer.end(false)

        composer.startReplaceableGroup(-851096107)
        val navControllerChanged = composer.changedInstance(navController)
        var navigateAction = composer.rememberedValue()
        // This navigation action depends only on the controller.
        if (navControllerChanged || navigateAction === empty) {
            navigateAction = Genre(navController, 0)
            composer.updateRememberedValue(navigateAction)
        }
        val onNavigate = navigateAction as () -> Any?
        composer.end(false)

        composer.startReplaceableGroup(-851035664)
        val mediaActionChanged = composer.changed(capabilities) or
            composer.changedInstance(scope) or
            composer.changedInstance(onImportMobileTvConfig) or
            ((dirty and 0x70000000) == 536870912) or
            composer.changedInstance(navController)
        var mediaAction = composer.rememberedValue()
        if (mediaActionChanged || mediaAction === empty) {
            mediaAction = ActionLambda(capabilities, scope, isStbActiveTvRemote, navController, onImportMobileTvConfig)
            composer.updateRememberedValue(mediaAction)
        }
        val onMediaAction = mediaAction as (Any?, Any?) -> Any?
        composer.end(false)

        composer.startReplaceableGroup(-851001386)
        // The dispatch callback is keyed on the same two inputs as the capability callback.
        val dispatchChanged = composer.changed(capabilities) or composer.changedInstance(navController)
        var dispatch = composer.rememberedValue()
        if (dispatchChanged || dispatch === empty) {
            dispatch = DispatchLambda(capabilities, 17, navController)
            composer.updateRememberedValue(dispatch)
        }
        val onDispatch = dispatch as (Any?, Any?) -> Any?
        composer.end(false)

        composer.startReplaceableGroup(-850981786)
        // The playback task captures the three remembered callbacks, so it is rebuilt whenever any
        // of them is replaced, as well as on a new bridge or controller.
        val playbackTaskChanged = composer.changedInstance(playbackBridge) or
            composer.changedInstance(navController) or
            composer.changed(onNavigate) or
            composer.changed(onMediaAction) or
            composer.changed(onCapabilityAction)
        var playbackTask = composer.rememberedValue()
        if (playbackTaskChanged || playbackTask === empty) {
            playbackTask = PlaybackTask(playbackBridge, navController, onNavigate, onMediaAction, onCapabilityAction)
            composer.updateRememberedValue(playbackTask)
        }
        val syncPlayback = playbackTask as () -> Any?
        composer.end(false)
        // The task is passed to Effects.sideEffect on every composition that reaches this point,
        // not only when it is rebuilt.
        Effects.sideEffect(syncPlayback, composer)

        // Only the controller's three-bit slot is forwarded to navHost from this mask.
        val navControllerDirty = dirty and 0xe
        composer.startReplaceableGroup(-120375203)
        val backStackEntryState = Effects.collectAsState(navController.backStackFlow, null, null, composer, 56, 2)
        composer.end(false)
        // Before any entry is emitted the state holds null, and the route then becomes the empty
        // string.
        val backStackEntry = backStackEntryState.value as BackStackEntry?
        val route = backStackEntry?.destination?.route ?: ""

        val renderHelper = RenderHelper.instance
        composer.startReplaceableGroup(-850954060)
        val routeChanged = composer.changed(route)
        var routeProvider = composer.rememberedValue()
        // The route provider is rebuilt only when the route text changes.
        if (routeChanged || routeProvider === empty) {
            routeProvider = DeviceIdProvider(route, 2)
            composer.updateRememberedValue(routeProvider)
        }
        val routeProviderBlock = routeProvider as () -> Any?
        composer.end(false)
        renderHelper.trackRoute("rota", route, routeProviderBlock, composer, 3078, 0)

        val sessionController = SessionController.instance
        val statusState = Effects.collectStateAsState(SessionController.status, composer)
        val pendingStatusState = Effects.collectStateAsState(SessionController.pendingStatus, composer)
        val navigateState = Effects.rememberUpdatedState(onNavigate, composer)
        val mediaActionState = Effects.rememberUpdatedState(onMediaAction, composer)
        // isOnDemand needs a status that is present, not blocked and of the ONDEMAND type.
        val status = statusState.value as ScreenStatus?
        val isOnDemand = status != null && !status.blocked && status.type == DeviceType2.ONDEMAND
        // isNoResponse reads the same status state and also requires that it is not blocked; it
        // then matches the reason against a fixed reason string.
        val latestStatus = statusState.value as ScreenStatus?
        val isNoResponse = latestStatus != null && !latestStatus.blocked && latestStatus.reason == "sem_resposta"
        // Only whether a pending status exists is a key, not its content. A pending status that
        // changes while staying non-null therefore does not restart the effect by itself.
        val sessionKeys = arrayOf<Any?>(route, (pendingStatusState.value as ScreenStatus?) != null, isOnDemand, isNoResponse)
        composer.startReplaceableGroup(-850925373)
        // The block captures the pending status and navigation state holders rather than their
        // values, so it can read their current contents while running.
        val sessionEffectChanged = composer.changedFlag(isNoResponse) or
            composer.changed(pendingStatusState) or
            composer.changed(route) or
            composer.changed(navigateState) or
            composer.changedFlag(isOnDemand)
        var sessionEffect = composer.rememberedValue()
        if (sessionEffectChanged || sessionEffect === empty) {
            sessionEffect = SessionResetCoroutine(isNoResponse, route, isOnDemand, pendingStatusState, navigateState, null)
            composer.updateRememberedValue(sessionEffect)
        }
        val sessionEffectBlock = sessionEffect as (Any?, Any?) -> Any?
        composer.end(false)
        // The session effect is keyed on the four values in the array, not on the remembered
        // block.
        Effects.launchedEffectForKeys(sessionKeys, sessionEffectBlock, composer)

        composer.startReplaceableGroup(-850902381)
        // The masked bits are the lockKidsPinOnForeground slot of the second mask; 536870912 means
        // that flag changed.
        val lockEffectChanged = ((dirty1 and 0x70000000) == 536870912) or
            composer.changed(route) or
            composer.changed(navigateState)
        var lockEffect = composer.rememberedValue()
        if (lockEffectChanged || lockEffect === empty) {
            lockEffect = AccountUnavailableEffect(lockKidsPinOnForeground, route, navigateState, null)
            composer.updateRememberedValue(lockEffect)
        }
        val lockEffectBlock = lockEffect as (Any?, Any?) -> Any?
        composer.end(false)
        // The lock effect restarts on any route change or any change of the lock flag.
        Effects.launchedEffect2(route, lockKidsPinOnForeground, lockEffectBlock, composer)

        // Only regular screens count, not the login and profile selection ones
        val shouldStore = capabilities.isActive() && route.length > 0 &&
            !route.startsWith("login") && !route.startsWith("profile_selection")
        composer.startReplaceableGroup(-850881376)
        // The store effect is keyed only on the computed flag. Moving between two regular screens
        // leaves it true and does not restart the effect.
        val storeChanged = composer.changedFlag(shouldStore)
        var storeEffect = composer.rememberedValue()
        if (storeChanged || storeEffect === empty) {
            storeEffect = StoreFlagEffect(shouldStore, null)
            composer.updateRememberedValue(storeEffect)
        }
        val storeEffectBlock = storeEffect as (Any?, Any?) -> Any?
        composer.end(false)
        Effects.launchedEffect(shouldStore, storeEffectBlock, composer)

        composer.startReplaceableGroup(-850878402)
        // The refresh block receives the media action state holder, so a new media action does not
        // rebuild it; only a new state holder does.
        val refreshChanged = composer.changed(mediaActionState)
        var refreshEffect = composer.rememberedValue()
        if (refreshChanged || refreshEffect === empty) {
            refreshEffect = RefreshSuspendLambda(mediaActionState)
            composer.updateRememberedValue(refreshEffect)
        }
        val refreshEffectBlock = refreshEffect as (Any?, Any?) -> Any?
        composer.end(false)
        // Session event collection is keyed on the controller alone and restarts only when a
        // different controller is passed.
        Effects.launchedEffect(navController, refreshEffectBlock, composer)

        composer.startReplaceableGroup(-850850614)
        var enterTransition = composer.rememberedValue()
        // All four transition lambdas are created on the first composition and never rebuilt,
        // since no key is checked. Each endAndStartGroup call below returns a remembered value
        // that is compared with the empty marker in the same way.
        if (enterTransition === empty) {
            enterTransition = SensitiveDataRedactor(20)
            composer.updateRememberedValue(enterTransition)
        }
        val enter = enterTransition as (Any?) -> Any?
        var exitTransition = MessageBuilder.endAndStartGroup(-850845718, composer, false)
        if (exitTransition === empty) {
            exitTransition = SensitiveDataRedactor(26)
            composer.updateRememberedValue(exitTransition)
        }
        val exit = exitTransition as (Any?) -> Any?
        var popEnterTransition = MessageBuilder.endAndStartGroup(-850840694, composer, false)
        if (popEnterTransition === empty) {
            popEnterTransition = CatalogItem(7)
            composer.updateRememberedValue(popEnterTransition)
        }
        val popEnter = popEnterTransition as (Any?) -> Any?
        var popExitTransition = MessageBuilder.endAndStartGroup(-850835702, composer, false)
        if (popExitTransition === empty) {
            popExitTransition = CatalogItem(18)
            composer.updateRememberedValue(popExitTransition)
        }
        val popExit = popExitTransition as (Any?) -> Any?
        composer.end(false)

        composer.startReplaceableGroup(-850799479)
        // Each masked test checks one slot for its "changed" value: 256 for items, 2048 for
        // selectedMedia, 131072 for pendingPlaybackLaunch, 1048576 for activeProfile, and 8388608
        // for isPairedTv. For profileStateKey, a slot of 32 gives (32 xor 48) = 16, so the first
        // branch is false while the second branch holds. A slot of 16 gives 32, so both branches
        // fail.
        val builderChanged = composer.changedInstance(navController) or
            (((dirty1 and 0x70) xor 0x30) > 32 && composer.changed(profileStateKey) || (dirty1 and 0x30) == 32) or
            ((dirty1 and 0x1c00000) == 8388608) or
            ((dirty and 0x380) == 256) or
            ((dirty and 0x1c00) == 2048) or
            ((0xe000 and dirty) == 16384) or
            ((0x70000 and dirty) == 131072) or
            ((0x380000 and dirty) == 1048576) or
            composer.changed(onCapabilityAction) or
            composer.changed(onMediaAction) or
            composer.changed(onDispatch) or
            composer.changed(onNavigate) or
            composer.changed(capabilities) or
            composer.changedInstance(onProfileStateChanged) or
            composer.changedInstance(onAuthStateChanged) or
            ((0x1c00000 and dirty) == 8388608) or
            composer.changedInstance(applicationContext) or
            composer.changedInstance(context)
        var builder = composer.rememberedValue()
        if (builderChanged || builder === empty) {
            // The graph builder captures every callback and context it hands to the screens, so a
            // rebuilt builder is what passes new callbacks on to them.
            val graphBuilder = ResponseFetcher(
                navController, profileStateKey, onReportActivePlaybackAnchor, items, selectedMedia,
                pendingPlaybackLaunch, activeProfile, onCapabilityAction, onMediaAction, onDispatch,
                onOpenPlayer, onNavigate, capabilities, onStopActivePlayback, onProfileStateChanged,
                onAuthStateChanged, isPairedTv, applicationContext, context
            )
            composer.updateRememberedValue(graphBuilder)
            builder = graphBuilder
        }
        val buildGraph = builder as (Any?) -> Any?
        composer.end(false)
        // The flags passed on combine the controller slot, the startDestination slot and a fixed
        // set of bits.
        NavHosts.navHost(
            navController, startDestination, enter, exit, popEnter, popExit, buildGraph,
            composer, navControllerDirty or 0x6db0000 or (dirty and 0x70)
        )
    }
    // endRestartGroup returns null when no restart is needed. Otherwise the block re-invokes this
    // function with the same arguments and the caller's original flags.
    val scopeUpdate = composer.endRestartGroup()
    if (scopeUpdate != null) {
        // Every parameter is captured as it was on this call, so a restart recomposes only this
        // function with unchanged inputs.
        scopeUpdate.block = RestartMainNavContent(
            navController, startDestination, items, selectedMedia, pendingPlaybackLaunch,
            activeProfile, isPairedTv, isActiveTvRemote, isStbActiveTvRemote, onImportMobileTvConfig,
            profileStateKey, tvStatusText, onAuthStateChanged, onProfileStateChanged, onOpenPlayer,
            onStopActivePlayback, onReportActivePlaybackAnchor, playbackBridge, lockKidsPinOnForeground, changed
        )
    }
}

/** True for transitions from or to the TV screen and between two player screens. */
fun isInstantTransition(scope: TransitionScope): Boolean {
    // Routes are compared as full patterns with placeholders, not as concrete URLs with filled-in
    // arguments.
    val initialRoute = (scope.initialState() as BackStackEntry).destination.route
    val targetRoute = (scope.targetState() as BackStackEntry).destination.route
    // Because && binds tighter than ||, the TV route on either side is enough, while the player
    // case needs the player pattern on both sides. So player to TV is true, and player to details
    // is false.
    return initialRoute == "tv?channelId={channelId}&streamUrl={streamUrl}&quickZap={quickZap}&footballProviderId={footballProviderId}&footballGameId={footballGameId}" ||
        targetRoute == "tv?channelId={channelId}&streamUrl={streamUrl}&quickZap={quickZap}&footballProviderId={footballProviderId}&footballGameId={footballGameId}" ||
        initialRoute == "player/{mediaType}/{mediaId}?seasonNumber={seasonNumber}&episodeNumber={episodeNumber}&episodeRef={episodeRef}&imdbId={imdbId}&streamUrl={streamUrl}&sourceRef={sourceRef}&preferredAddonId={preferredAddonId}&preferredSourceName={preferredSourceName}&preferredBingeGroup={preferredBingeGroup}&startPositionMs={startPositionMs}&localizedTitle={localizedTitle}&originalTitle={originalTitle}&releaseYear={releaseYear}&contentRating={contentRating}&logoUrl={logoUrl}&backdropUrl={backdropUrl}&airDate={airDate}" &&
        targetRoute == "player/{mediaType}/{mediaId}?seasonNumber={seasonNumber}&episodeNumber={episodeNumber}&episodeRef={episodeRef}&imdbId={imdbId}&streamUrl={streamUrl}&sourceRef={sourceRef}&preferredAddonId={preferredAddonId}&preferredSourceName={preferredSourceName}&preferredBingeGroup={preferredBingeGroup}&startPositionMs={startPositionMs}&localizedTitle={localizedTitle}&originalTitle={originalTitle}&releaseYear={releaseYear}&contentRating={contentRating}&logoUrl={logoUrl}&backdropUrl={backdropUrl}&airDate={airDate}"
}
