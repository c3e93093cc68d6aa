/*
 * Hosts the Compose app and runs the activity-level plumbing around it. onCreate fixes the window
 * policy for the detected device type, drops saved state that came from another install or fails
 * to check out, and holds the first frame until profilesGate leaves ProfilesLoading, which
 * loadProfilesGate drives. dispatchKeyEvent and dispatchTouchEvent share remoteKeyState to decide
 * when a remote rescue prompt opens. Storage access flows through requestStoragePermission, the
 * two result launchers and restartStorageJob, which onResume also calls. The lifecycle callbacks
 * keep SessionController, UpdateNotifier, ClockCheck and LockoutGuard in step with visibility.
 * attachBaseContext must apply the stored locale before any resources load.
 */
package com.zenvaria.tv

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.mutableStateOf
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.cast.CastManager
import com.zenvaria.tv.data.repository.AuthRepository
import com.zenvaria.tv.data.repository.AuthenticatedState
import com.zenvaria.tv.data.repository.LauncherContinueWatchingRequest
import com.zenvaria.tv.data.repository.ProfileRepository
import com.primehub.tv.R
import dagger.hilt.android.AndroidEntryPoint
import diagnostics.Diagnostics
import diagnostics.KeyDispatchGuard
import app.dns.ClockCheck
import host.ActivityHost
import install.InstallMarker
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlin.concurrent.thread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import layout.windowPolicyFor
import app.sync3.DeviceIdentityStore
import app.sync3.FailureReason
import app.sync3.SessionController
import media.StorageIdle
import metrics.StartupMetrics
import overlay.OverlayRegistry
import restore.BundleVerifier
import shell.CatalogRefresher
import shell.ProfilesFailed
import shell.ProfilesGateState
import shell.ProfilesLoading
import shell.ProfilesReady
import app.startup.MainActivityAction
import app.startup.parseContinueWatchingIntent
import app.startup2.StartupViewModel
import sync.ProfileManifestError
import sync.ProfileManifestLoaded
import sync.ProfileManifestUnavailable
import sync.UserSyncRepository
import app.core.ArtCacheManager
import ui.DeviceModeTrial
import app.core.DeviceModeTrialManager
import app.core.DeviceModeUtils
import app.core.DeviceType
import ui.LocaleHolder
import app.core.LockoutGuard
import app.core.PlayerState
import ui.RemoteKeyDecision
import ui.RemoteKeySource
import update.AppUpdateRepository
import app.update.DownloadingState
import update.InstallingState
import app.update.ReadyToInstallState
import app.update.UpdateAvailable
import app.update.UpdateChecking
import app.update.UpdateFailure
import app.update.UpdateNotifier
import update.UpdateStatusManager
import version.isNewerVersion

/**
 * Main Activity for Zenvaria TV (Compose for TV).
 */
@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {

    /**
     * Each dependency is a dagger.Lazy, so nothing is built until the first get(); onResume checks
     * authRepository with isInitialized before calling it.
     */
    @Inject
    lateinit var authRepository: dagger.Lazy<AuthRepository>

    @Inject
    lateinit var profileRepository: dagger.Lazy<ProfileRepository>

    @Inject
    lateinit var userSyncRepository: dagger.Lazy<UserSyncRepository>

    @Inject
    lateinit var updateStatusManager: dagger.Lazy<UpdateStatusManager>

    @Inject
    lateinit var appUpdateRepository: dagger.Lazy<AppUpdateRepository>

    /*
     * The repositories and services the root composable hands on to the screens
     * (MainScreenContent, MainActivityAction 4 and 6-9, the catalog preload).
     */
    @Inject
    lateinit var networkMonitor: dagger.Lazy<app.dns.NetworkMonitor>

    @Inject
    lateinit var apkDownloader: dagger.Lazy<app.update.UpdateDownloader>

    @Inject
    lateinit var traktRepository: dagger.Lazy<com.zenvaria.tv.data.repository.TraktRepository>

    @Inject
    lateinit var watchHistoryRepository: dagger.Lazy<com.zenvaria.tv.data.repository.WatchHistoryRepository>

    @Inject
    lateinit var watchlistRepository: dagger.Lazy<com.zenvaria.tv.data.repository.WatchlistRepository>

    @Inject
    lateinit var launcherContinueWatchingRepository: dagger.Lazy<com.zenvaria.tv.data.repository.LauncherContinueWatchingRepository>

    @Inject
    lateinit var kidsContentRepository: dagger.Lazy<com.zenvaria.tv.data.repository.KidsContentRepository>

    @Inject
    lateinit var iptvRepository: dagger.Lazy<com.zenvaria.tv.data.repository.IptvRepository>

    /** A message waiting to be shown (MainScreenContent's dialog; MainActivityAction 12 clears it). */
    internal val errorState = mutableStateOf<String?>(null)

    /** Set once the first screen is drawn (MainActivityAction 11); later catalog progress is ignored. */
    @JvmField
    var isLaunched = false

    /** Startup asks for a fresh check once the device identity resolves (MainActivityAction 0). */
    internal var forceRefresh = false

    /** The catalog preload has published the first screen's content. */
    internal var initialContentReady = false

    /** The update check waits for the device identity (set by mainActivityStartup2; NetworkWatchdog reads it). */
    internal var needsRefresh = false

    /** The catalog preload launched by mainActivityStartup2 (MainActivityCollector cancels it). */
    internal var idleJob: Job? = null

    /** Set while the catalog preload runs (mainActivityStartup2; MainActivityCollector clears it). */
    internal var updateBlocked = false

    /** The update check MainActivity.startUpdateCheck launched (MainActivityCollector cancels it). */
    internal var updateJob: Job? = null

    /**
     * How the start ended when it could not go on: MainActivityCollector records EmptyResult when
     * the device identity is not ready, unless an outcome is already there. Nothing reads it yet.
     */
    internal val startupState = java.util.concurrent.atomic.AtomicReference<Any?>(null)

    /** Holds Trakt scheduling and locale refreshes back while set (mainActivityStartup2, refreshLocaleData). */
    internal val gateState = MutableStateFlow(false)

    /** Asks for the notification permission (ChannelPredicates 10). */
    internal val notificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {}

    /** Form factor currently applied to this activity. */
    var deviceType: DeviceType = DeviceType.PHONE
        /**
         * Only applyDeviceType writes this, so the field always matches the window policy last
         * applied.
         */
        private set

    /** Allows the remote rescue prompt to open from key presses. */
    @JvmField
    internal var remoteRescueEnabled = false

    /**
     * The running storage scan; restartStorageJob cancels it before launching a new one, so this
     * activity runs at most one scan at a time.
     */
    private var permissionJob: Job? = null

    /**
     * startCatalogRefresh returns without relaunching while this job is still active.
     */
    internal var catalogRefreshJob: Job? = null

    /**
     * startCatalogRefresh sets this back to false before every launch.
     */
    internal var catalogRefreshDone = false

    /**
     * While true, startCatalogRefresh does nothing, even when no refresh job is running.
     */
    internal var catalogRefreshBlocked = false

    /**
     * Kept across recreation under KEY_STORAGE_PERMISSION_REQUESTED, and mirrored to shared
     * preferences by requestStoragePermission so it also survives a restart.
     */
    internal var storagePermissionRequested = false

    /**
     * The install marker (version code and last update time) that onSaveInstanceState writes,
     * letting the next onCreate spot a bundle saved by a different install.
     */
    private var installMarker: String? = null

    /** Set when a saved state existed but was dropped before restoring. */
    private var discardedSavedState = false

    /**
     * Makes exitApp run only once, and tells onDestroy that exitApp already cleared the art cache
     * and released the cast manager.
     */
    private var exitRequested = false

    /**
     * Holds the continue-watching request parsed from the launch intent or from onNewIntent; it
     * stays null when the activity is recreated from saved state.
     */
    internal val intentState = mutableStateOf<LauncherContinueWatchingRequest?>(null)

    /**
     * The JvmName keeps this property's generated getter from clashing with the explicit
     * getRemoteKeyState() below, which has the same JVM signature.
     */
    @get:JvmName("remoteKeyStateLazy")
    private val remoteKeyState: PlayerState by lazy { PlayerState(this) }

    /**
     * Compose state that dispatchKeyEvent sets to true when it opens the rescue prompt; while it
     * is true, no further prompt can open.
     */
    private val keyboardVisible = mutableStateOf(false)

    /**
     * Resolved on the first remote key event; the safe cast gives null when no input method
     * service is available, and dispatchKeyEvent then treats the IME as inactive.
     */
    private val inputMethodHolder: Lazy<InputMethodManager?> = lazy {
        getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
    }

    /**
     * Starts in ProfilesLoading, so the pre-draw listener in onCreate blocks drawing until
     * loadProfilesGate publishes ProfilesReady or ProfilesFailed.
     */
    internal val profilesGate: MutableStateFlow<ProfilesGateState> = MutableStateFlow(ProfilesLoading)

    internal val startupViewModel: StartupViewModel by viewModels()

    /**
     * The result is ignored; whatever the user grants, the storage scan restarts and checks the
     * permission again itself.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            restartStorageJob()
        }

    /**
     * tryStartActivity routes every intent through this launcher, so coming back from any screen
     * it opens restarts the storage scan.
     */
    private val settingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            restartStorageJob()
        }

    /** The intent launcher whose result restarts the storage job (MainActivityCollector's channel request). */
    internal fun getStorageLauncher(): androidx.activity.result.ActivityResultLauncher<Intent> = settingsLauncher

    /**
     * Applies the given device type to this Activity:
     *   - updates [deviceType]
     *   - sets `requestedOrientation` from the type's window policy
     *   - shows or hides the system bars as that policy asks
     */
    fun applyDeviceType(deviceType: DeviceType) {
        // The field is set first, so code that reads deviceType during the window changes below
        // already sees the new type.
        this.deviceType = deviceType
        val policy = windowPolicyFor(deviceType)
        // The orientation is only assigned when it differs, because setting requestedOrientation
        // can restart the activity for a configuration change.
        if (requestedOrientation != policy.requestedOrientation) {
            requestedOrientation = policy.requestedOrientation
        }
        // Content is laid out edge to edge in both branches; the branches differ only in whether
        // the bars are visible.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        // The fullscreen branch returns early and skips the bar colour and appearance setup below,
        // which only matters while the bars are shown.
        if (policy.isFullscreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            controller.hide(WindowInsetsCompat.Type.systemBars())
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            return
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // A colour of 0 is fully transparent, so the content drawn behind the visible bars shows
        // through; the light-appearance flags set to false keep the bar icons light.
        @Suppress("DEPRECATION")
        window.statusBarColor = 0
        @Suppress("DEPRECATION")
        window.navigationBarColor = 0
        controller.show(WindowInsetsCompat.Type.systemBars())
        controller.isAppearanceLightStatusBars = false
        controller.isAppearanceLightNavigationBars = false
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // On TV the bars are hidden again each time the window regains focus, whatever was done to
        // them while focus was elsewhere.
        if (hasFocus && deviceType == DeviceType.TV) {
            val controller = WindowInsetsControllerCompat(window, window.decorView)
            controller.hide(WindowInsetsCompat.Type.systemBars())
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }

    fun getRemoteKeyState(): PlayerState =
        remoteKeyState

    fun isKeyboardVisible(): Boolean =
        keyboardVisible.value

    fun setKeyboardVisible(visible: Boolean) {
        keyboardVisible.value = visible
    }

    /**
     * Returns false when launching throws, for example when no activity handles the intent, so
     * requestStoragePermission can move on to its next settings screen.
     */
    fun tryStartActivity(intent: Intent): Boolean {
        return try {
            settingsLauncher.launch(intent)
            true
        } catch (_: Exception) {
            // Silently handle - activity not found
            false
        }
    }

    /** Gives up on an update check that is still running after the startup budget. */
    internal suspend fun resetStalledUpdateCheck() {
        // Returns at once when isNotFromPlayStore() is true; no check is reset.
        if (appUpdateRepository.get().isNotFromPlayStore()) {
            return
        }
        // first suspends until the state is no longer UpdateChecking; after 4250 ms the timeout
        // gives null instead.
        val settled = withTimeoutOrNull(4250L) {
            updateStatusManager.get().state.first { it !is UpdateChecking }
        }
        // The state is read again so that a check settling right as the timeout fires is not
        // reset.
        if (settled == null && updateStatusManager.get().state.value is UpdateChecking) {
            updateStatusManager.get().reset()
        }
    }

    /**
     * Repeated calls return at once; exitRequested also lets onDestroy skip the cleanup done here.
     */
    internal fun exitApp() {
        if (exitRequested) {
            return
        }
        exitRequested = true
        // Status and revision change together under the session lock; revision is bumped so a
        // reader can tell the status changed, and the session is flushed only when flushOnChange
        // is set.
        Diagnostics.session?.let { session ->
            synchronized(session.lock) {
                session.status = "saindo"
                session.revision += 1L
            }
            if (session.flushOnChange) {
                session.flush()
            }
        }
        ArtCacheManager.clear()
        CastManager.release()
        val app = application as ZenvariaApplication
        val gate = app.backgroundGate
        // compareAndSet calls onPause only when the gate was running; onCreate does the opposite
        // when the app comes back.
        if (gate.paused.compareAndSet(false, true)) {
            gate.onPause()
        }
        // Shutdown runs on the application scope so it can outlive this activity; the job is kept
        // on the application as exitJob.
        app.exitJob = app.appScope.launch(Dispatchers.Main.immediate) {
            app.shutdown()
        }
        // finishAndRemoveTask also removes the task from the recents list.
        lifecycleScope.launch {
            finishAndRemoveTask()
        }
    }

    /**
     * True only when the current state carries an update marked startupPrompt; failure and
     * installing states may have no update, and that counts as false.
     */
    internal fun isStartupUpdatePrompt(): Boolean =
        when (val state = updateStatusManager.get().state.value) {
            is UpdateAvailable -> state.update.startupPrompt
            is DownloadingState -> state.update.startupPrompt
            is ReadyToInstallState -> state.update.startupPrompt
            is UpdateFailure -> state.update?.startupPrompt == true
            is InstallingState -> state.update?.startupPrompt == true
            else -> false
        }

    /**
     * Every call starts back at ProfilesLoading, then settles on exactly one of ProfilesReady or
     * ProfilesFailed, or leaves ProfilesReady as set by restoreProfilesFromSync.
     */
    internal suspend fun loadProfilesGate() {
        profilesGate.value = ProfilesLoading
        val authState = authRepository.get().authState.value
        // Only an authenticated account whose id has this prefix needs its profiles loaded; any
        // other auth state is released at once.
        if (authState !is AuthenticatedState || !authState.accountId.startsWith("primehub:")) {
            profilesGate.value = ProfilesReady
            return
        }
        // The sync path sets the gate itself when it succeeds; otherwise the code falls back to
        // loading the manifest.
        if (restoreProfilesFromSync()) {
            return
        }
        // CancellationException is thrown again so that cancelling the caller still works; any
        // other failure becomes null, just like a timeout after 6000 ms.
        val manifest = try {
            withTimeoutOrNull(6000L) { profileRepository.get().loadManifest() }
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            null
        }
        // A timeout and an exception produce the same reason string, so the failure reason cannot
        // tell them apart.
        if (manifest == null) {
            profilesGate.value = ProfilesFailed("initial_manifest_budget_exceeded")
            return
        }
        val next = when (manifest) {
            is ProfileManifestLoaded -> {
                // Projection gets 1500 ms; a timeout gives null, which the elvis operator turns
                // into false, and that then becomes profiles_projection_failed.
                val projected = try {
                    withTimeoutOrNull(1500L) { profileRepository.get().projectManifest() } ?: false
                } catch (e: CancellationException) {
                    throw e
                } catch (_: Exception) {
                    false
                }
                if (projected) ProfilesReady else ProfilesFailed("profiles_projection_failed")
            }
            ProfileManifestUnavailable -> ProfilesFailed("profiles_manifest_unavailable")
            is ProfileManifestError -> ProfilesFailed(manifest.reason)
        }
        profilesGate.value = next
    }

    /**
     * False means no prompt was queued: sideloaded install, manifest slower than 8000 ms, a failed
     * Result, or a tag that isn't newer than the installed version name.
     */
    internal suspend fun checkForStartupUpdate(): Boolean {
        val repository = appUpdateRepository.get()
        if (repository.isNotFromPlayStore()) {
            return false
        }
        val result = withTimeoutOrNull(8000L) { repository.loadManifest() } ?: return false
        val update = result.getOrNull() ?: return false
        if (!isNewerVersion(update.tag, repository.getAppVersionName())) {
            return false
        }
        // The copy sets startupPrompt, which is the marker isStartupUpdatePrompt looks for to tell
        // this prompt apart from later update checks.
        updateStatusManager.get().setState(UpdateAvailable(update.copy(startupPrompt = true)))
        return true
    }

    internal fun requestStoragePermission() {
        // askedBefore is read before the flag is written, so the very first call sees false even
        // though both stores are set just below.
        val askedBefore = storagePermissionRequested ||
            getSharedPreferences("primehub_storage_gate", 0).getBoolean("permission_requested", false)
        storagePermissionRequested = true
        getSharedPreferences("primehub_storage_gate", 0).edit().putBoolean("permission_requested", true).apply()
        // When the permission is already held, no prompt appears and the scan starts straight
        // away.
        if (DeviceIdentityStore.hasStoragePermission(this)) {
            restartStorageJob()
            return
        }
        // Below API 30 the legacy read and write storage permissions are runtime permissions; from
        // API 30 on, access is granted on a settings screen.
        if (Build.VERSION.SDK_INT < 30) {
            val permissions = arrayOf(
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
            )
            // Asked before and the system no longer shows the dialog: send the user to app settings.
            if (askedBefore && permissions.none { shouldShowRequestPermissionRationale(it) }) {
                // shouldShowRequestPermissionRationale is also false before the first request,
                // which is why askedBefore must be true before the user is sent to app settings.
                if (tryStartActivity(
                        Intent(
                            "android.settings.APPLICATION_DETAILS_SETTINGS",
                            Uri.parse("package:$packageName")
                        )
                    )
                ) {
                    return
                }
                DeviceIdentityStore.reportFailure(FailureReason.READ_WRITE_FAILED)
                return
            }
            // If launching the request throws, control falls out of this branch to the
            // READ_WRITE_FAILED report at the end.
            try {
                permissionLauncher.launch(permissions)
                return
            } catch (_: Exception) {
            }
        } else if (tryStartActivity(
                Intent(
                    "android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION",
                    Uri.parse("package:$packageName")
                )
            ) ||
            tryStartActivity(Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION")) ||
            tryStartActivity(
                Intent(
                    "android.settings.APPLICATION_DETAILS_SETTINGS",
                    Uri.parse("package:$packageName")
                )
            )
        ) {
            return
        }
        DeviceIdentityStore.reportFailure(FailureReason.READ_WRITE_FAILED)
    }

    /**
     * Returns without launching while a refresh job is still active or refreshes are blocked, so
     * two refreshes never overlap from here.
     */
    internal fun startCatalogRefresh() {
        if (catalogRefreshJob?.isActive == true || catalogRefreshBlocked) {
            return
        }
        catalogRefreshDone = false
        catalogRefreshJob = lifecycleScope.launch {
            CatalogRefresher.refresh(this@MainActivity)
        }
    }

    /**
     * True only when a sync scope exists, pullProfiles returns true, and the repository confirms
     * the profiles were applied within 1500 ms; any failure returns false so loadProfilesGate
     * falls back to the manifest.
     */
    private suspend fun restoreProfilesFromSync(): Boolean {
        val synced = try {
            val syncRepository = userSyncRepository.get()
            val session = syncRepository.currentScope()
            if (session == null) {
                false
            } else {
                // The pull runs on the repository's own I/O dispatcher instead of the main thread
                // that lifecycleScope uses.
                withContext(syncRepository.ioDispatcher) {
                    syncRepository.pullProfiles(session)
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            false
        }
        if (!synced) {
            return false
        }
        val applied = try {
            withTimeoutOrNull(1500L) { profileRepository.get().awaitProfilesApplied() } ?: false
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            false
        }
        if (!applied) {
            return false
        }
        profilesGate.value = ProfilesReady
        // The gate is already open at this point; the follow-up sync runs in the background, and
        // the method does not wait for it.
        lifecycleScope.launch {
            userSyncRepository.get().syncIfNeeded()
        }
        return true
    }

    override fun attachBaseContext(newBase: Context) {
        // Load persisted locale preference (BCP-47 tag, e.g. "pt-BR", "en", "es-ES")
        // Default to Brazilian Portuguese
        val prefs = newBase.getSharedPreferences("app_locale", Context.MODE_PRIVATE)
        // The elvis fallback also covers a stored null, so the default tag is always used when
        // nothing valid was saved.
        val tag = prefs.getString("locale_tag", "pt-BR") ?: "pt-BR"
        val locale = Locale.forLanguageTag(tag)

        // The locale is set process-wide and recorded in LocaleHolder, which
        // onConfigurationChanged reapplies later.
        LocaleHolder.current = locale
        Locale.setDefault(locale)

        val config = Configuration().apply {
            // A fontScale of 0 counts as undefined in a Configuration override, so
            // createConfigurationContext keeps the system font scale and only changes the locale.
            fontScale = 0f
            setLocale(locale)
        }

        val context = newBase.createConfigurationContext(config)
        super.attachBaseContext(context)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Devices that aren't remote-driven skip the rescue tracking entirely; an
        // IllegalStateException that KeyDispatchGuard accepts as recoverable is swallowed and the
        // event counts as handled.
        if (!deviceType.isRemoteDriven) {
            return try {
                super.dispatchKeyEvent(event)
            } catch (e: IllegalStateException) {
                if (!KeyDispatchGuard.isRecoverable(e, event.keyCode, event.action)) {
                    throw e
                }
                true
            }
        }
        val rescueShowing = isKeyboardVisible()
        val trialPromptShowing = DeviceModeTrialManager.getInstance(this).activeTrial.value != null
        val overlaysOpen = OverlayRegistry.openCount() > 0
        // The prompt may open only when it isn't already showing, is enabled, and no trial prompt
        // or registered overlay is open.
        val rescueEligible = !rescueShowing && remoteRescueEnabled && !trialPromptShowing && !overlaysOpen
        val tracker = remoteKeyState
        val keyCode = event.keyCode
        val action = event.action
        val repeatCount = event.repeatCount
        val device = event.device
        // A device with a non-alphabetic keyboard counts as a remote; a null device or an
        // alphabetic keyboard counts as a keyboard, which needs more presses before the prompt
        // opens.
        val source = if (device != null && device.keyboardType != InputDevice.KEYBOARD_TYPE_ALPHABETIC) {
            RemoteKeySource.REMOTE
        } else {
            RemoteKeySource.KEYBOARD
        }
        // Presses from the soft keyboard or virtual hard keys never count toward the prompt.
        val fromVirtualKeys =
            (event.flags and (KeyEvent.FLAG_SOFT_KEYBOARD or KeyEvent.FLAG_VIRTUAL_HARD_KEY)) != 0
        val printingKey = event.isPrintingKey
        val remoteDriven = deviceType.isRemoteDriven
        val imeActive = runCatching {
            val imm = inputMethodHolder.value
            imm != null && imm.isAcceptingText
        }.getOrDefault(false)
        val isDown = action == KeyEvent.ACTION_DOWN
        val isEnter = keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER

        val decision: RemoteKeyDecision
        // Swallows the ACTION_UP of the key that opened the prompt, so the screen underneath never
        // sees a half press.
        if (action == KeyEvent.ACTION_UP && tracker.pendingKeyCode == keyCode) {
            // Swallow the release of the key that opened the prompt.
            tracker.pendingKeyCode = null
            decision = RemoteKeyDecision.CONSUME
        } else {
            // A fresh press, with no repeats, clears a pending key left over from before and
            // resets the long-press Back state.
            if (isDown && repeatCount == 0) {
                if (tracker.pendingKeyCode == keyCode) {
                    tracker.pendingKeyCode = null
                }
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    tracker.backHeld = false
                }
            }
            // Once a long-pressed Back has opened the prompt, its further auto-repeats are
            // consumed so that Back does not also act on the screen.
            decision = if (keyCode == KeyEvent.KEYCODE_BACK && tracker.backHeld && isDown && repeatCount > 0) {
                RemoteKeyDecision.CONSUME
            } else if (!(remoteDriven && rescueEligible && !fromVirtualKeys)) {
                RemoteKeyDecision.PASS
            } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                // A long-pressed Back opens the prompt.
                if (isDown && repeatCount >= 1) {
                    tracker.backHeld = true
                    tracker.pendingKeyCode = KeyEvent.KEYCODE_BACK
                    tracker.pressCount = 0
                    RemoteKeyDecision.OPEN
                } else {
                    RemoteKeyDecision.PASS
                }
            } else if (!isDown || repeatCount > 0) {
                RemoteKeyDecision.PASS
            } else {
                // Enter counts as navigation only from a remote; the D-pad keys count from either
                // source.
                val isNavigationKey = when (keyCode) {
                    KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_NUMPAD_ENTER -> source == RemoteKeySource.REMOTE
                    KeyEvent.KEYCODE_DPAD_UP,
                    KeyEvent.KEYCODE_DPAD_DOWN,
                    KeyEvent.KEYCODE_DPAD_LEFT,
                    KeyEvent.KEYCODE_DPAD_RIGHT,
                    KeyEvent.KEYCODE_DPAD_CENTER -> true
                    else -> false
                }
                if (!isNavigationKey) {
                    // Typing or pressing Enter on a keyboard breaks the streak, so only a run of
                    // navigation presses opens the prompt.
                    if (printingKey || isEnter) {
                        tracker.pressCount = 0
                    }
                    RemoteKeyDecision.PASS
                } else if (imeActive) {
                    tracker.pressCount = 0
                    RemoteKeyDecision.PASS
                } else if (!tracker.disabled &&
                    tracker.clock() >= tracker.store.preferences.getLong("remote_rescue_snoozed_until", 0L)
                ) {
                    // Count navigation presses within 20 s; a keyboard needs three before the prompt opens.
                    val now = tracker.clock()
                    // For example, keyboard presses at 0 s, 5 s and 12 s count 1, 2 and 3, and the
                    // third one opens the prompt; a gap longer than 20000 ms starts the count
                    // again at 1, while a remote opens the prompt on its first counted press.
                    val count = if (tracker.pressCount > 0 && now - tracker.lastPressAt <= 20000L) {
                        tracker.pressCount + 1
                    } else {
                        1
                    }
                    tracker.pressCount = count
                    tracker.lastPressAt = now
                    if (count < (if (source == RemoteKeySource.KEYBOARD) 3 else 1)) {
                        RemoteKeyDecision.PASS
                    } else {
                        // The count is cleared, and the key is remembered so that its release is
                        // swallowed by the first branch.
                        tracker.pressCount = 0
                        tracker.pendingKeyCode = keyCode
                        RemoteKeyDecision.OPEN
                    }
                } else {
                    RemoteKeyDecision.PASS
                }
            }
        }

        // PASS hands the event to normal dispatch with the same recoverable-exception guard;
        // CONSUME and OPEN report the event as handled, and OPEN also shows the prompt.
        return when (decision) {
            RemoteKeyDecision.PASS -> try {
                super.dispatchKeyEvent(event)
            } catch (e: IllegalStateException) {
                if (!KeyDispatchGuard.isRecoverable(e, event.keyCode, event.action)) {
                    throw e
                }
                true
            }
            RemoteKeyDecision.CONSUME -> true
            RemoteKeyDecision.OPEN -> {
                setKeyboardVisible(true)
                true
            }
        }
    }

    /**
     * Any touch resets the navigation-press streak, so keyboard presses mixed with touches never
     * add up to the threshold.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            remoteKeyState.pressCount = 0
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The stored locale is applied again so that a configuration change does not fall back to
        // the system locale.
        LocaleHolder.reapply(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen must be installed before super.onCreate.
        installSplashScreen()
        val trialManager = DeviceModeTrialManager.getInstance(this)
        // A mode saved as the previous one while no trial is active means an earlier trial never
        // finished; a failure reading the preferences counts as no interrupted trial.
        val interruptedMode: String? = if (trialManager.activeTrial.value != null) {
            null
        } else {
            runCatching {
                val prefs = trialManager.preferencesHolder.preferences
                val previous = prefs.getString("device_mode_trial_previous", null)
                val trial = if (previous == null) {
                    null
                } else {
                    DeviceModeTrial(previous, prefs.getString("device_mode_trial_chosen", null) ?: "")
                }
                trial?.previous
            }.getOrNull()
        }
        if (interruptedMode != null) {
            // Put back the mode that was active before an unfinished trial.
            runCatching {
                // "auto" is stored as a null mode, so detection decides the type; a device without
                // touch input is always saved as TV.
                val mode = if (interruptedMode == "auto") null else interruptedMode
                val resolved = DeviceModeUtils.deviceTypeOrDefault(mode, DeviceModeUtils.detectDeviceType(this))
                DeviceModeUtils.saveDeviceMode(this, mode, if (!DeviceModeUtils.hasTouchInput(this)) DeviceType.TV else resolved)
            }
            val finished = runCatching {
                // First tries to finish restoring synchronously on the main thread; if that
                // throws, the restore is retried on the trial manager's scope.
                runBlocking { trialManager.restoreTrialState() }
            }.getOrNull()
            if (finished == null) {
                trialManager.scope.launch { trialManager.restoreTrialState() }
            }
        }
        val initialDeviceType = DeviceModeUtils.getDeviceType(this)
        if (initialDeviceType == DeviceType.TV) {
            // The TV theme must be set before super.onCreate and setContent to take effect.
            setTheme(R.style.Theme_ZenvariaTV)
        }
        // Computed once per process and shared through InstallMarker.cached; for example, version
        // code 42 gives a marker of "42:" followed by lastUpdateTime in milliseconds.
        var marker = InstallMarker.cached
        if (marker == null) {
            marker = runCatching {
                val packageInfo = packageManager.getPackageInfo(packageName, 0)
                @Suppress("DEPRECATION")
                val versionCode = if (Build.VERSION.SDK_INT >= 28) {
                    packageInfo.longVersionCode
                } else {
                    packageInfo.versionCode.toLong()
                }
                "$versionCode:${packageInfo.lastUpdateTime}"
            }.getOrNull()
            if (marker != null) {
                InstallMarker.cached = marker
            }
        }
        installMarker = marker

        // Saved state from another install, or one that fails to unparcel, is dropped.
        val loader = classLoader
        val restoredState: Bundle? = if (savedInstanceState != null) {
            if (loader != null) {
                // The app class loader must be set before any key is read, so that app-defined
                // Parcelables in the bundle can be resolved.
                runCatching { savedInstanceState.classLoader = loader }
            }
            // Without a marker for this install the bundle is accepted; getString can throw while
            // unparceling, and that counts as a mismatch.
            val sameInstall = if (marker != null) {
                try {
                    savedInstanceState.getString(KEY_INSTALL_MARKER) == marker
                } catch (_: RuntimeException) {
                    false
                }
            } else {
                true
            }
            if (!sameInstall) {
                null
            } else if (loader != null) {
                try {
                    // Any RuntimeException or LinkageError from verification drops the whole
                    // bundle.
                    BundleVerifier(loader).verify(0, savedInstanceState)
                    savedInstanceState
                } catch (_: RuntimeException) {
                    null
                } catch (_: LinkageError) {
                    null
                }
            } else {
                savedInstanceState
            }
        } else {
            null
        }
        // Recorded so that onRestoreInstanceState, which the framework still calls with the
        // original bundle, can skip restoring views from it.
        discardedSavedState = savedInstanceState != null && restoredState == null
        super.onCreate(restoredState)

        val application = application as ZenvariaApplication
        val gate = application.backgroundGate
        // Resumes the background gate only if exitApp or something else paused it, and restarts
        // the startup timing from this moment.
        if (gate.paused.compareAndSet(true, false)) {
            gate.onResume()
            StartupMetrics.startedAt = SystemClock.uptimeMillis()
        }
        // The notifier holds the activity only through a WeakReference; onDestroy clears it if it
        // still points here.
        UpdateNotifier.host = ActivityHost(WeakReference(this)) { UpdateNotifier.showPrompt(it) }
        storagePermissionRequested = restoredState?.getBoolean(KEY_STORAGE_PERMISSION_REQUESTED) ?: false
        // Below API 30 a missing permission is reported up front; otherwise an unready library is
        // marked idle until restartStorageJob scans.
        if (Build.VERSION.SDK_INT < 30 && !DeviceIdentityStore.hasStoragePermission(this)) {
            DeviceIdentityStore.reportFailure(FailureReason.PERMISSION_REQUIRED)
        } else if (!DeviceIdentityStore.isLibraryReady(this)) {
            DeviceIdentityStore.status.value = StorageIdle
        }
        window.setBackgroundDrawable(ColorDrawable(Color.BLACK))
        window.decorView.setBackgroundColor(Color.BLACK)
        @Suppress("DEPRECATION")
        overridePendingTransition(0, 0)

        // Only a fresh start parses the launch intent, so recreation does not act on the same
        // request a second time.
        if (savedInstanceState == null) {
            intentState.value = parseContinueWatchingIntent(intent)
        }
        // The window policy is applied before the content is set, so the first composition already
        // has the final orientation and bars.
        applyDeviceType(initialDeviceType)

        setContent {
            ZenvariaTvApp(
                activity = this@MainActivity,
                initialDeviceType = initialDeviceType,
                trialManager = trialManager
            )
        }

        // Hold the first frame until the profiles gate has left its loading state.
        val decorView = window.decorView
        // Returning false cancels the frame, and the listener runs again on the next attempt; it
        // removes itself as soon as the gate is Ready or Failed, and either one lets drawing
        // begin.
        decorView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                if (profilesGate.value is ProfilesLoading) {
                    return false
                }
                decorView.viewTreeObserver.removeOnPreDrawListener(this)
                return true
            }
        })
        // The start-up sequence (session, identity, profiles gate, catalogs; then the watchdog).
        MainActivityAction(this, 0).invoke()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls return this intent instead of the one the activity
        // was created with.
        setIntent(intent)
        intentState.value = parseContinueWatchingIntent(intent)
    }

    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        // Entering picture-in-picture changes nothing here; onStop already keeps the session in
        // the foreground in that mode.
        if (isInPictureInPictureMode) return
        // Leaving picture-in-picture while already stopped: update the session as onStop would.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return
        }
        SessionController.setForeground(LockoutGuard.isSessionActive())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Both keys are written before the superclass saves its state, and the next onCreate
        // checks them.
        outState.putBoolean(KEY_STORAGE_PERMISSION_REQUESTED, storagePermissionRequested)
        installMarker?.let { outState.putString(KEY_INSTALL_MARKER, it) }
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // When onCreate dropped the bundle, the view hierarchy must not be restored from it
        // either.
        if (discardedSavedState) {
            return
        }
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // The session is foreground while started; a pending clock recheck is scheduled 10000 ms
        // out.
        SessionController.setForeground(true)
        if (ClockCheck.pendingRecheck) {
            ClockCheck.schedule(10000L)
        }
    }

    override fun onStop() {
        super.onStop()
        // isInPictureInPictureMode exists only from API 24; while in picture-in-picture the
        // session stays foreground, and otherwise it stays foreground only if LockoutGuard reports
        // an active session.
        if (Build.VERSION.SDK_INT >= 24) {
            val inPictureInPicture = runCatching { isInPictureInPictureMode }.getOrDefault(false)
            if (!inPictureInPicture) {
                SessionController.setForeground(LockoutGuard.isSessionActive())
            }
        } else {
            SessionController.setForeground(LockoutGuard.isSessionActive())
        }
        ClockCheck.active = false
    }

    override fun onResume() {
        super.onResume()
        // The visible-since time is taken from elapsedRealtime, which keeps counting through deep
        // sleep.
        UpdateNotifier.visibleSinceMs = SystemClock.elapsedRealtime()
        // The pending check runs once per process through compareAndSet, plus whenever a recheck
        // was requested, on a daemon thread that keeps it off the main thread.
        if (UpdateNotifier.recheckRequested || UpdateNotifier.checkStarted.compareAndSet(false, true)) {
            UpdateNotifier.recheckRequested = false
            val context = applicationContext
            thread(isDaemon = true, name = "aviso-atualizacao") {
                UpdateNotifier.checkPending(context)
            }
        }
        // Every resume rescans storage, which picks up permissions granted outside the app.
        restartStorageJob()
        if (::authRepository.isInitialized) {
            authRepository.get().checkSessionOnResume()
        }
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        // lastInteractionAt moves on every interaction, but the counter and listener fire only
        // outside the debounce window; an exception from the listener is swallowed.
        val now = SystemClock.elapsedRealtime()
        val debounced = LockoutGuard.isWithinDebounce(now)
        LockoutGuard.lastInteractionAt = now
        if (!debounced) {
            LockoutGuard.interactionCount.update { it + 1L }
            val listener = LockoutGuard.listener
            if (listener != null) {
                try {
                    listener.onUserActivity()
                } catch (_: Throwable) {
                }
            }
        }
    }

    fun restartStorageJob() {
        // The previous scan is cancelled even on the failure path below, so a stale scan never
        // outlives a permission loss.
        permissionJob?.cancel()

        // Below Android R the scan needs the storage permission; without it, only
        // PERMISSION_REQUIRED is reported.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && !DeviceIdentityStore.hasStoragePermission(this@MainActivity)) {
            DeviceIdentityStore.reportFailure(FailureReason.PERMISSION_REQUIRED)
            return
        }

        permissionJob = lifecycleScope.launch {
            DeviceIdentityStore.scan(this@MainActivity)
        }
    }

    override fun onDestroy() {
        // Cleanup runs only when finishing and exitApp didn't already do it, so destroys caused by
        // configuration changes keep the cache and cast session.
        if (isFinishing && !exitRequested) {
            ArtCacheManager.clear()
            CastManager.release()
            if (!LockoutGuard.isSessionActive()) {
                SessionController.setForeground(false)
            }
        }
        // Clear singleton reference if this is the activity being destroyed
        if (UpdateNotifier.host?.activityRef?.get() === this) {
            // The host is cleared only when it points to this instance, so a host registered by a
            // newer instance's onCreate is kept.
            UpdateNotifier.host = null
        }
        super.onDestroy()
    }

    companion object {

        /**
         * Saved-state key for the install marker; onCreate compares it with the marker of the
         * running install.
         */
        private const val KEY_INSTALL_MARKER = "primehub:marca_da_instalacao"

        /**
         * Saved-state key for storagePermissionRequested; onCreate reads it back only from a
         * bundle that passed the install check.
         */
        private const val KEY_STORAGE_PERMISSION_REQUESTED = "storagePermissionRequested"

        /**
         * ActivityContinuation (the decompiled frame of the startup update check, which keeps the
         * activity and the UpdateChecker across its suspension) re-enters [checkForStartupUpdate]
         * by this name.
         */
        @JvmStatic
        suspend fun checkAndShowUpdate(activity: MainActivity): Boolean = activity.checkForStartupUpdate()
    }
}
