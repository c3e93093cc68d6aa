package app.startup

import androidx.compose.runtime.MutableState
import androidx.lifecycle.lifecycleScope
import app.core.DeviceType
import app.startup2.StartupState
import app.startup2.StartupViewModel
import update.UpdateStatusManager
import com.zenvaria.tv.MainActivity
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.repository.LauncherContinueWatchingRequest
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import shell.ProfilesGateState
import shell.ProfilesLoading
import shell.ProfilesReady

/*
 * MainActivity's members under the names MainScreenContent (and MainActivityAction) read them by;
 * each is the activity's own member of that role.
 */

/** The startup view model (loading progress and message, first catalogs and hero). */
internal val MainActivity.mainViewModel: StartupViewModel
    get() = startupViewModel

/** The same view model under the name the startup jobs and ProgressCallback read. */
internal val MainActivity.viewModel: StartupViewModel
    get() = startupViewModel

/**
 * How far startup stands: the profiles gate, which holds the first frame while loading
 * ([StartupSplash]) and lets the screens build once ready ([StartupReady]).
 */
internal val MainActivity.startupStatus: StateFlow<ProfilesGateState>
    get() = profilesGate

/** Startup is done: navigation may be built. */
typealias StartupReady = ProfilesReady

/** Startup is still loading: the splash stays over the screens. */
typealias StartupSplash = ProfilesLoading

/** The in-app update state holder. */
internal val MainActivity.updateManager: dagger.Lazy<UpdateStatusManager>
    get() = updateStatusManager

/** A launcher "continue watching" request the app was opened with, until it is handled. */
internal val MainActivity.continueWatchingRequest: MutableState<LauncherContinueWatchingRequest?>
    get() = intentState

/**
 * A message waiting to be shown to the user (MainScreenContent shows it in a dialog until
 * MainActivityAction 12 clears it): the activity's errorState.
 */
internal val MainActivity.pendingMessage: MutableState<String?>
    get() = errorState

/**
 * Looks for an update the app must install before it is used (the mandatory update check):
 * the startup check, true when it found a newer release and published it.
 */
internal suspend fun MainActivity.procurarAtualizacaoObrigatoria(): Boolean = checkForStartupUpdate()

/**
 * Whether the remote rescue prompt is showing: the activity keeps it as its "keyboard visible"
 * flag (dispatchKeyEvent reads it as rescueShowing; MainActivityAction 5 and 13 hide it).
 */
internal fun MainActivity.isRemoteRescueActive(): Boolean = isKeyboardVisible()

/**
 * The rescue prompt's "switch to TV mode": hides the prompt, stores the TV device mode
 * (switchToTvTask) and applies it.
 */
internal fun MainActivity.switchToTvFromRemoteRescue() {
    setKeyboardVisible(false)
    lifecycleScope.launch {
        switchToTvTask()
        applyDeviceType(DeviceType.TV)
        recreate()
    }
}

/*
 * The startup state's fields under the names MainScreenContent hands them to ContentScreen by.
 */

/** The first catalog rows. */
internal val StartupState.items: List<Any?>
    get() = categories

/** The hero item of the first home screen. */
internal val StartupState.launchItem: MediaItem?
    get() = heroItem

/** The cached logo URLs by item. */
internal val StartupState.itemStates: Map<String, String>
    get() = logoCache

/** The loading message the splash shows. */
internal val StartupState.statusText: String
    get() = loadingMessage

/** The form factor applied to the activity (MainActivityCollector asks it as getDeviceType). */
internal fun MainActivity.getDeviceType(): DeviceType = deviceType

/** Whether a player is playing now (mainActivityStartup2 and catalogPreloadJob stop for it). */
internal fun MainActivity.Companion.isPlaybackActive(activity: MainActivity): Boolean =
    app.core.PlaybackFlags.isActive()

/**
 * Runs the start-up sequence again ([AppStartupTask]: session, profiles gate, catalog preload,
 * update check) once the device identity is ready (NetworkWatchdog, MainActivityCollector), when
 * mainActivityStartup2 stopped on an unready identity (needsRefresh); once per pending request.
 * Without it the profiles gate would stay loading and hold the first frame.
 */
internal fun MainActivity.Companion.startUpdateCheck(activity: MainActivity) {
    if (!activity.needsRefresh) return
    activity.needsRefresh = false
    activity.updateJob = activity.lifecycleScope.launch { AppStartupTask(activity).invoke() }
}

/** The held activity's update check ([MainActivityStartup.startup]). */
internal suspend fun mainActivityStartup(activity: MainActivity) = MainActivityStartup(activity).startup()

/**
 * The activity's flow collector (kinds: 0 launcher channel ids, 1 remote rescue flag, 2 device
 * identity state, 3 account notices and 4 session events are toasts).
 */
typealias ActivityFlowCollector = MainActivityCollector

/** The same collector under the name SyncLauncher uses (kind 2: the device identity state). */
typealias ItemFocusHandler = MainActivityCollector
