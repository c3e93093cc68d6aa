/*
 * Builds the main screen as one full-size Box whose children draw in order, later ones on top: the
 * content screen first, then startup overlays, update and message dialogs and the UI-mode dialog
 * host. Activity flows are collected as Compose state, so each emission recomposes this tree.
 * Activity callbacks are wrapped in remember keyed on the activity, so they keep the same instance
 * across recompositions. MainScreenRoot chooses the focus indication and then calls
 * MainScreenContent.
 */
package app.startup

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.zenvaria.tv.MainActivity
import com.zenvaria.tv.data.repository.KidsContentRepository
import com.zenvaria.tv.data.repository.LauncherContinueWatchingRepository
import com.zenvaria.tv.data.repository.TraktRepository
import com.zenvaria.tv.data.repository.WatchHistoryRepository
import com.zenvaria.tv.data.repository.WatchlistRepository
import components.AppUpdateDialog
import app.playback3.ThemedFocusStyle
import app.core.DeviceModeTrialManager
import app.core.DeviceType
import dialogs.MandatoryUpdateCheck
import dialogs.MessageDialog
import gate.AccessGate
import app.dns.ClockCheck
import release.requiredUpdateOf
import app.tv.lists.UiModeDialogHost
import app.ui.auth.TimeSyncScreen
import screens.SplashOverlay
import screens.interceptKeys
import startup.SplashContent
import theme.colorFromToken
import tokens.ColorTokens

// MainActivityAction answers Any?; each kind passed here answers the type ContentScreen or the
// rescue host takes.
@Suppress("UNCHECKED_CAST")
@Composable
fun MainScreenContent(
    activity: MainActivity,
    deviceType: DeviceType,
    trialManager: DeviceModeTrialManager,
    launchHandled: MutableState<Boolean>,
    authenticated: MutableState<Boolean?>,
    overlayVisible: MutableState<Boolean>,
) {
    // Each collectAsState reads a flow's latest value during composition, so a new emission from
    // any of these four recomposes this function.
    val uiState by activity.mainViewModel.uiState.collectAsState()
    val startupStatus by activity.startupStatus.collectAsState()
    val updateState by activity.updateManager.get().state.collectAsState()
    val connectionIssue by ClockCheck.clockState.collectAsState()
    Box(Modifier.fillMaxSize()) {
        // Only this inner Box gets interceptKeys, so the overlays and dialogs composed after it
        // sit outside that modifier.
        Box(Modifier.fillMaxSize().interceptKeys()) {
            val authRepository = activity.authRepository.get()
            val profileRepository = activity.profileRepository.get()
            // These MutableState values are read inside this scope, so writes to them from
            // elsewhere recompose it.
            val launchHandledValue = launchHandled.value
            val authenticatedValue = authenticated.value
            val continueWatchingRequest = activity.continueWatchingRequest.value
            val items = uiState.items
            val launchItem = uiState.launchItem
            val itemStates = uiState.itemStates
            val statusText = uiState.statusText
            val isLoading = uiState.isLoading
            // ready is true only for StartupReady; any other status, StartupSplash included,
            // passes false.
            val ready = startupStatus is StartupReady
            val overlayVisibleValue = overlayVisible.value
            // remember(activity) keeps one callback instance while the activity is unchanged;
            // otherwise each recomposition would build a new bound reference or MainActivityAction
            // and hand ContentScreen changed parameters.
            val exitApp = remember(activity) { activity::exitApp }
            val traktRepositoryProvider = remember(activity) { MainActivityAction(activity, 4) }
            val watchHistoryRepositoryProvider = remember(activity) { MainActivityAction(activity, 6) }
            val watchlistRepositoryProvider = remember(activity) { MainActivityAction(activity, 7) }
            val launcherContinueWatchingRepositoryProvider = remember(activity) { MainActivityAction(activity, 8) }
            val kidsContentRepositoryProvider = remember(activity) { MainActivityAction(activity, 9) }
            val suspendAction = remember(activity) { MainActivitySuspendAction(activity, null, 0) }
            val onLauncherContinueConsumed = remember(activity) { MainActivityAction(activity, 10) }
            val onStartupComplete = remember(activity) { MainActivityAction(activity, 11) }
            ContentScreen(
                authRepository,
                profileRepository,
                traktRepositoryProvider as () -> TraktRepository,
                watchHistoryRepositoryProvider as () -> WatchHistoryRepository,
                watchlistRepositoryProvider as () -> WatchlistRepository,
                launcherContinueWatchingRepositoryProvider as () -> LauncherContinueWatchingRepository,
                kidsContentRepositoryProvider as () -> KidsContentRepository,
                suspendAction,
                launchHandledValue,
                authenticatedValue,
                continueWatchingRequest,
                onLauncherContinueConsumed as () -> Unit,
                items,
                launchItem,
                itemStates,
                onStartupComplete as () -> Unit,
                statusText,
                isLoading,
                ready,
                overlayVisibleValue,
                exitApp,
            )
        }

        // A required update hides the startup screens below.
        val updateBlocking = requiredUpdateOf(updateState) != null
        // Copied to a local because a delegated property can't be smart cast, and the null check
        // below needs the smart cast.
        val issue = connectionIssue
        // Checks run in this order: a required update suppresses this whole chain. Otherwise a
        // clock issue shows TimeSyncScreen alone. Only without one do the splash, mandatory update
        // check and access gate compose.
        if (!updateBlocking && issue != null) {
            TimeSyncScreen(issue)
        } else if (!updateBlocking) {
            if (startupStatus is StartupSplash) {
                SplashOverlay { SplashContent(activity) }
            }
            // MandatoryUpdateCheck and AccessGate compose whether or not the splash is up. Coming
            // later in the Box, they draw above it.
            MandatoryUpdateCheck(
                activity.authRepository.get(),
                activity.networkMonitor.get(),
                remember(activity) { activity::procurarAtualizacaoObrigatoria },
                remember(activity) { activity::exitApp },
            )
            AccessGate(
                activity.authRepository.get(),
                remember(activity) { activity::exitApp },
            )
        }
        // Placed outside the updateBlocking checks, so it still composes when a required update
        // hides the other startup screens.
        AppUpdateDialog(
            activity.updateManager.get(),
            activity.appUpdateRepository.get(),
            activity.apkDownloader.get(),
            remember(activity) { activity::exitApp },
        )
        // The dialog stays in composition while pendingMessage holds a value and leaves it once
        // the value becomes null.
        val message = activity.pendingMessage.value
        if (message != null) {
            MessageDialog(message, remember(activity) { MainActivityAction(activity, 12) })
        }
        val rescueActive = activity.isRemoteRescueActive()
        UiModeDialogHost(
            deviceType,
            trialManager,
            rescueActive,
            remember(activity) { activity::switchToTvFromRemoteRescue },
            remember(activity) { MainActivityAction(activity, 13) } as () -> Unit,
            remember(activity) { MainActivityAction(activity, 5) } as () -> Unit,
            remember(activity) { ProgressCallback(activity, 0) } as (Boolean) -> Unit,
        )
    }
}

@Composable
fun MainScreenRoot(
    deviceType: DeviceType,
    activity: MainActivity,
    trialManager: DeviceModeTrialManager,
    launchHandled: MutableState<Boolean>,
    authenticated: MutableState<Boolean?>,
    overlayVisible: MutableState<Boolean>,
) {
    // The focus style is rebuilt only when the token's colour changes.
    val focusColor = colorFromToken(ColorTokens.Focus)
    val focusStyle = remember(focusColor) { ThemedFocusStyle(focusColor, true) }
    // Captured before the provider, so devices that aren't TV keep the indication already in scope
    // above this point.
    val currentIndication = LocalIndication.current
    // Outside TV mode the default indication is kept.
    CompositionLocalProvider(
        LocalIndication provides if (!deviceType.isTv()) currentIndication else focusStyle
    ) {
        MainScreenContent(activity, deviceType, trialManager, launchHandled, authenticated, overlayVisible)
    }
}
