/*
 * Boots the app's process-wide services when the process starts and reacts to system memory
 * signals. The constructor picks a coroutine-scheduler policy from the device ABIs. onCreate then
 * wires, in order, the clock guard, the install check, the crash recorder, the network and DNS
 * hooks, provider route loading, the playback coordinator and a heap guard sized to the heap
 * limit, picks an error-reporting backend and launches the startup tasks on appScope. appScope
 * uses a SupervisorJob, so one failing task does not cancel the others. onTrimMemory and
 * onLowMemory clear the image and repository caches, and foregroundTracker calls endOpeningWork
 * and startReopenedWork, whose sync shutdown stops.
 */
package com.zenvaria.tv

import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.WindowManager
import androidx.hilt.work.HiltWorkerFactory
import app.ApplicationCallback
import app.BackgroundGate
import app.HeapGuardStartTask
import app.HeapLimitProvider
import app.ImageCacheFactory
import app.LowRamExceptionHandler
import app.LowRamReportTask
import app.LowRamStartupTask
import app.OpeningWorkTask
import app.ProviderRoutesLoadTask
import app.ProviderStateLoadTask
import app.RealtimeSyncBlock
import app.ReopenedWorkBlock
import app.StartupCacheTask
import app.StartupCleanupTask
import app.StartupFinishTask
import app.StartupJobTask
import app.StartupMainTask
import app.StartupPrefetchTask
import app.StartupRefreshTask
import app.StartupSyncTask
import app.StartupWarmupTask
import app.StartupWatchTask
import cache.DiagnosticsLogPortal
import app.epg.EncryptedCache
import app.discover.ConstantProvider
import callbacks.ValueCallback
import app.sync.AssistLogger
import app.sync.InstallSnapshotCallback
import coil.Coil
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import com.zenvaria.tv.data.repository.CloudSyncCoordinator
import com.zenvaria.tv.data.repository.DeviceStateProvider
import com.zenvaria.tv.data.repository.DelayedCallScheduler
import com.zenvaria.tv.data.repository.HeapPressureTrimPoster
import com.zenvaria.tv.data.repository.IptvRepository
import com.zenvaria.tv.data.repository.RealtimeSyncManager
import com.zenvaria.tv.data.repository.RepositoryCompanion
import crashtracker.CrashTracker
import dagger.Lazy
import dagger.hilt.android.HiltAndroidApp
import errorreport.CrashRecorder
import app.diagnostics.CrashReporter
import errorreport.ErrorReportHooks
import errorreport.ErrorReporterLifecycleCallbacks
import errorreport.PendingReportUpload
import app.diagnostics.PeriodicSampleLoop
import app.diagnostics.CrashReporter2
import installcheck.InstallCheckRunnable
import integrity.InstallIntegrity
import io.sentry.android.core.SentryAndroid
import errorreport.ReporterExceptionHandler
import io.sentry.android.core.AndroidLogger
import io.sentry.Sentry
import java.io.File
import java.lang.reflect.Proxy
import java.util.Locale
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ForegroundTracker
import memory.TrimMemoryAction
import app.dns.AccountManager
import app.dns.ClockCheck
import app.dns.NetworkChangeCallback
import app.dns.HttpClients
import network.ProviderPrefetcher
import app.dns.ProviderRouter
import primehub.PlaybackCallback
import primehub.PlaybackCoordinator
import primehub.PlaybackCoordinatorConfig
import primehub.PlaybackEvents
import primehub.PlaybackSourceHooks
import app.sync3.PrimeHubApi
import app.sync3.SessionController
import primehub.SourceContentMarks
import primehub.StreamResolverHooks
import app.livetv.ValueProvider
import app.media.PlaybackSessionTask
import session.SessionTracker
import support.AssistDataListener
import support.ClockGuard
import support.ConfigurationTracker
import app.core.CoroutineSchedulerRuntimePolicy
import support.CrashBackend
import app.core.DeviceModeUtils
import app.core.DeviceType
import support.ErrorReporterRegistry
import support.HeapGuard
import app.core.HeapGuardTuning
import app.core.ActivityTracker
import support.LockoutGuardHolder
import app.core.OverlayWindowHandler
import app.core.TimeChangeReceiver
import app.TrimPolicy
import support.ToastWindowFix
import app.core.UriFetcher
import app.seasonal.Listener
import app.util3.AppUtils
import app.playback.scheduleErrorReport
import coil.decode.SvgDecoder

@HiltAndroidApp(Application::class)
class ZenvariaApplication : Hilt_ZenvariaApplication(), ImageLoaderFactory, androidx.work.Configuration.Provider {

    /**
     * The workManagerConfiguration getter reads this lateinit field, so asking for the
     * configuration before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    /** WorkManager builds the app's workers (error reports, Trakt sync) through Hilt's factory. */
    override val workManagerConfiguration: androidx.work.Configuration
        get() = androidx.work.Configuration.Builder().setWorkerFactory(workerFactory).build()

    /**
     * Dagger Lazy delays building each repository until its first get() and returns that same
     * instance on later calls, so onCreate does not build the sync and auth graph up front.
     */
    @Inject
    lateinit var syncRepository: Lazy<com.zenvaria.tv.data.repository.SyncRepository>

    @Inject
    lateinit var authRepository: Lazy<com.zenvaria.tv.data.repository.AuthRepository>

    /**
     * endOpeningWork calls resume and shutdown calls stop on this same instance.
     */
    @Inject
    lateinit var cloudSyncCoordinator: Lazy<CloudSyncCoordinator>

    /**
     * startRealtimeSync resolves it on the calling thread, and shutdown stops it only while
     * reopened is set.
     */
    @Inject
    lateinit var realtimeSyncManager: Lazy<RealtimeSyncManager>

    @Inject
    lateinit var userSyncManager: Lazy<app.sync2.UserSyncManager>

    lateinit var playbackSyncManager: Lazy<Any>

    /**
     * initErrorReporting resolves this reporter, and its initialized flag makes that setup run
     * once.
     */
    @Inject
    lateinit var primeHubErrorReporter: Lazy<CrashReporter2>

    lateinit var primeHubSyncManager: Lazy<Any>

    /**
     * prefetchPrimeHub, startRealtimeSync and startReopenedWork each call get() before any switch
     * to the main thread, so the first one to run builds the instance.
     */
    @Inject
    lateinit var primeHubAppApi: Lazy<PrimeHubApi>

    lateinit var metaCacheManager: Lazy<Any>

    lateinit var playbackServerCache: Lazy<Any>

    @Volatile
    var imageLoader: ImageLoader? = null

    /**
     * onCreate cancels any job already stored here before it stores the new StartupJobTask job.
     */
    @Volatile
    var startupJob: Job? = null

    @Volatile
    var reopenJob: Job? = null

    @Volatile
    var foregroundJob: Job? = null

    /**
     * The PrimeHub prefetch [prefetchPrimeHub] runs; app/startup StartupSequence waits for a
     * running one before starting its own, so two never overlap.
     */
    @Volatile
    var primeHubJob: Job? = null

    // Original and proxied WindowManager handed out to Toast on API 25.
    @Volatile
    var toastWindowProxy: Pair<WindowManager, WindowManager>? = null

    @JvmField
    var pendingTrimLevel: Int = 0

    /**
     * Assigned once in init: X86 when any supported ABI is x86 or x86_64, otherwise DEFAULT.
     */
    val abiPolicy: CoroutineSchedulerRuntimePolicy

    /**
     * Kotlin runs initializers in declaration order, so this block sets the scheduler properties
     * before the later appScope initializer touches Dispatchers.Default.
     */
    init {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // Zero means the start time is unset. A value that is already set is kept, so the first
        // recorded start time wins.
        if (Listener.startRealtime == 0L) {
            Listener.startRealtime = elapsedRealtime
        }
        // A missing ABI list becomes empty, so isX86 is false and DEFAULT is chosen.
        val abis = Build.SUPPORTED_ABIS?.asList().orEmpty()
        // Each ABI is trimmed and lowercased first, so " X86_64 " also counts as x86.
        val isX86 = abis.any { abi ->
            when (abi.trim().lowercase(Locale.ROOT)) {
                "x86", "x86_64" -> true
                else -> false
            }
        }
        val policy = if (isX86) {
            CoroutineSchedulerRuntimePolicy.X86
        } else {
            CoroutineSchedulerRuntimePolicy.DEFAULT
        }
        if (policy.enabled) {
            // Only fill in scheduler properties that were not set explicitly.
            for ((key, value) in policy.systemProperties) {
                // A non-blank value that is already set wins. For example, a property already set
                // to "4" stays 4, while a missing or blank value is overwritten with the policy's
                // value.
                val current = System.getProperty(key)
                if (current != null && current.isNotBlank()) {
                    continue
                }
                // A SecurityException leaves that property unset and the loop moves on to the next
                // key.
                try {
                    System.setProperty(key, value)
                } catch (e: SecurityException) {
                }
            }
        }
        abiPolicy = policy
    }

    /**
     * This is the shared scope for the startup tasks, backgroundGate, error reporting and
     * prefetches. No code here cancels it, and SupervisorJob keeps one failing child from
     * cancelling the scope or its siblings.
     */
    val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * The compareAndSet in endOpeningWork uses this flag so OpeningWorkTask launches at most once
     * per process. Nothing here resets it.
     */
    val openingStarted = AtomicBoolean(false)
    /**
     * endOpeningWork sets this flag. shutdown clears it with getAndSet, so each opening is torn
     * down at most once.
     */
    val reopened = AtomicBoolean(false)
    /**
     * The tracker gets endOpeningWork and startReopenedWork as function references and decides
     * when to call them. Its ended flag turns endOpeningWork into a no-op.
     */
    val foregroundTracker = ForegroundTracker(::endOpeningWork, ::startReopenedWork)
    val deferredWorkStarted = AtomicBoolean(false)
    @JvmField
    var lastTrimTime: Long = Long.MIN_VALUE
    /**
     * Kotlin's lazy runs the callback once on first read and caches the result for the whole
     * process. isHighMemory and isLowMemory cast the result to Boolean.
     */
    val highMemoryDevice = lazy(ApplicationCallback(this, 1))
    val lowRamDevice = lazy(ApplicationCallback(this, 2))

    /**
     * MainActivity's exit gate: exitApp pauses it (the opening and session work stop starting) and
     * the next MainActivity.onCreate resumes it (that work runs again on appScope).
     */
    val backgroundGate = BackgroundGate(foregroundTracker, appScope)

    /** The shutdown MainActivity.exitApp launches on appScope, so it outlives the finishing activity. */
    @Volatile
    var exitJob: Job? = null

    /**
     * Stops what the opening started when MainActivity exits the app: the PrimeHub screen session
     * and, once the opening work has run (reopened), the realtime and cloud sync. This is the
     * teardown the startup sync runs on sign-out (app/startup SyncStartupTask), and the reopened
     * flag is cleared the same way, so the next opening starts them again.
     */
    suspend fun shutdown() {
        // This runs on every shutdown, even when the opening work never ran.
        SessionController.stop()
        // getAndSet stops the two sync managers only if an opening set the flag. A second shutdown
        // in a row finds the flag false and skips them.
        if (reopened.getAndSet(false)) {
            realtimeSyncManager.get().stop()
            cloudSyncCoordinator.get().stop()
        }
    }

    /**
     * Order matters here: reopened is set before cloud sync resumes and realtime sync starts, so a
     * later shutdown knows to stop them. OpeningWorkTask is launched and not awaited.
     */
    suspend fun endOpeningWork() {
        if (foregroundTracker.ended.get()) {
            return
        }
        SessionTracker.onAppOpened(this)
        // On low-RAM devices this call does not schedule the error report.
        if (!isLowMemory()) {
            scheduleErrorReport(this)
        }
        if (openingStarted.compareAndSet(false, true)) {
            appScope.launch(Dispatchers.IO, block = OpeningWorkTask(this, null))
        }
        reopened.set(true)
        cloudSyncCoordinator.get().resume()
        startRealtimeSync()
    }

    /**
     * Resolves the API on the caller's dispatcher, then runs ReopenedWorkBlock on the main thread.
     * Main.immediate runs it in place, without a re-dispatch, when the caller is already on the
     * main thread.
     */
    private suspend fun startReopenedWork() {
        val api = primeHubAppApi.get()
        withContext(Dispatchers.Main.immediate, ReopenedWorkBlock(this, api, null))
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // This runs before any ContentProvider is created and before Application.onCreate, so the
        // memory class is ready for code that runs that early. onCreate calls it again.
        AppUtils.initMemoryClass(base)
    }

    /**
     * Maps the trim level and the device's memory class to three cache-clearing flags. On a
     * low-RAM device at level 10 (TRIM_MEMORY_RUNNING_LOW), clear is true and the third argument
     * is false, because 10 is neither 20 nor at least 15.
     */
    fun applyTrimPolicy(
        level: Int,
        aggressive: Boolean
    ) {
        val lowRam = isLowMemory()
        val highMemory = isHighMemory()
        val policy = if (lowRam) {
            // Every trim level except 0 is at least 5, so on low-RAM devices almost any trim sets
            // clear.
            val clear = level == 20 || level >= 5
            TrimPolicy(clear, clear, level == 20 || level >= 15)
        } else {
            // Critical means RUNNING_CRITICAL (15) or BACKGROUND (40) and above. For example,
            // level 20 (UI_HIDDEN) on a high-memory device sets only the first argument, while
            // level 60 sets all three.
            val critical = level == 15 || level >= 40
            TrimPolicy(critical || (highMemory && level == 20), critical, critical)
        }
        // The image cache is cleared only for aggressive calls, and onTrimMemory always passes
        // true.
        if (policy.clearImageCache && aggressive) {
            clearImageCache()
        }
        if (policy.clearIptvCache) {
            // There may be no current repository yet, and any exception from clearing is
            // swallowed.
            runCatching { IptvRepository.currentInstance()?.clearCaches() }
        }
        if (policy.clearDetailsCache) {
            runCatching { RepositoryCompanion.trimCaches() }
        }
    }

    fun clearImageCache() {
        // This field is null until Coil has built its loader. The next call, Coil.imageLoader,
        // builds the singleton through newImageLoader if none exists yet, which is why it sits in
        // runCatching.
        imageLoader?.memoryCache?.clear()
        runCatching {
            Coil.imageLoader(this).memoryCache?.clear()
        }
    }

    fun initErrorReporting(awaitEnabled: Boolean) {
        val reporter = primeHubErrorReporter.get()
        val onReady = ValueProvider(11)
        val scope = appScope
        // The flag makes the handler swap, the lifecycle callbacks, the sampling loop and the
        // app_start breadcrumb happen once per reporter, even if this method is called again.
        if (reporter.initialized.compareAndSet(false, true)) {
            // The current default handler is saved on the reporter before it is replaced.
            reporter.previousHandler = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler(ReporterExceptionHandler(reporter))
            registerActivityLifecycleCallbacks(ErrorReporterLifecycleCallbacks(reporter, scope, awaitEnabled))
            scope.launch(Dispatchers.IO, block = PeriodicSampleLoop(reporter, null))
            Handler(Looper.getMainLooper()).post(PlaybackSessionTask(reporter, onReady, scope, awaitEnabled))
            val store = reporter.repository
            store.breadcrumbs.record("app", "app_start", "info", emptyMap())
            // onCreate passes false, which schedules the report right away. With true,
            // PendingReportUpload runs on IO instead.
            if (!awaitEnabled) {
                scheduleErrorReport(store.context)
            } else {
                scope.launch(Dispatchers.IO, block = PendingReportUpload(reporter, null))
            }
            // How the previous process ended (its session record, the system's exit records)
            // becomes a pending report.
            scope.launch(Dispatchers.IO) { errorreport.reportPreviousExits(store.context, reporter) }
        }
        // Runs on every call, but addIfAbsent never registers the same reporter twice.
        ErrorReporterRegistry.reporters.addIfAbsent(reporter)
    }

    /**
     * The window service is changed only on API 25 and only when Toast's inner TN class asked for
     * it. Every other caller gets the system service unchanged.
     */
    override fun getSystemService(name: String): Any? {
        var service = super.getSystemService(name)
        if (name == "window" && Build.VERSION.SDK_INT == 25) {
            val manager = service as? WindowManager
            if (manager != null) {
                // Only Toast's window needs the wrapped WindowManager.
                val fromToast = Throwable().stackTrace.asSequence().take(8).any {
                    it.className == "android.widget.Toast\$TN"
                }
                if (!fromToast) return service
                val cached = toastWindowProxy
                // The cache is keyed by identity. If the system returns a different WindowManager
                // instance, a new proxy is built and replaces the cached pair.
                if (cached != null && cached.first === manager) return cached.second
                val proxy = Proxy.newProxyInstance(
                    ToastWindowFix::class.java.classLoader,
                    arrayOf(WindowManager::class.java),
                    OverlayWindowHandler(manager, ConstantProvider(4))
                ) as WindowManager
                service = proxy
                toastWindowProxy = Pair(manager, proxy)
            }
        }
        return service
    }

    fun isHighMemory(): Boolean = highMemoryDevice.value as Boolean

    fun isLowMemory(): Boolean = lowRamDevice.value as Boolean

    /**
     * Parallel bitmap decoding is capped at 2 on low-RAM devices and 3 on high-memory ones; other
     * devices keep Coil's default. A device that reports both flags gets 2 and RGB_565.
     */
    override fun newImageLoader(): ImageLoader {
        val isTv = DeviceModeUtils.getDeviceType(this) == DeviceType.TV
        val builder = ImageLoader.Builder(this)
            .okHttpClient(HttpClients.getDefaultClient())
            .memoryCache(ImageCacheFactory(this, isTv, 0))
            .diskCache(ImageCacheFactory(this, isTv, 1))
            .crossfade(false)
            .respectCacheHeaders(false)
            .allowRgb565(true)
        if (isLowMemory()) {
            builder.bitmapFactoryMaxParallelism(2)
        } else if (isHighMemory()) {
            builder.bitmapFactoryMaxParallelism(3)
        }
        // ARGB_8888 is used only when the device is high-memory and not low-RAM. Every other
        // device gets RGB_565, which uses half the bytes per pixel.
        val config = if (isHighMemory() && !isLowMemory()) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565
        builder.bitmapConfig(config)
        // Failed loads draw a transparent color instead of an error image.
        builder.error(android.R.color.transparent)
        // Both the call factory and the disk cache are lazy, so UriFetcher builds them only on its
        // first Uri fetch. It is registered for Uri, so Uri data goes through it.
        val uriFetcher = UriFetcher(lazy(ConstantProvider(8)) as kotlin.Lazy<okhttp3.Call.Factory>, lazy(ApplicationCallback(this, 4)) as kotlin.Lazy<coil.disk.DiskCache>)
        builder.components {
            add(uriFetcher, Uri::class.java)
            add(SvgDecoder.Factory())
            // ImageDecoderDecoder needs the platform ImageDecoder, which exists from API 28. Older
            // devices decode animated GIFs with GifDecoder.
            if (Build.VERSION.SDK_INT >= 28) {
                add(ImageDecoderDecoder.Factory())
            } else {
                add(GifDecoder.Factory())
            }
        }
        return builder.build().also { imageLoader = it }
    }

    /**
     * Prefetches the PrimeHub API once the user is signed in (app/startup StartupSequence and
     * SyncStartupTask, before the opening work): builds the injected [primeHubAppApi] on IO, so
     * the realtime sync and screen session that start on the main thread right after find it
     * ready. Guess: nothing in the tree shows this body; a prefetch already running is kept.
     */
    fun prefetchPrimeHub() {
        // A job that is still active is kept. A finished or cancelled job is replaced, so the
        // prefetch can run again after a failure, which runCatching swallows.
        if (primeHubJob?.isActive == true) return
        primeHubJob = appScope.launch(Dispatchers.IO) {
            runCatching { primeHubAppApi.get() }
        }
    }

    /**
     * Both lazies are resolved on the caller's dispatcher before the block moves to the main
     * thread.
     */
    suspend fun startRealtimeSync() {
        val syncManager = realtimeSyncManager.get()
        val api = primeHubAppApi.get()
        withContext(Dispatchers.Main.immediate, RealtimeSyncBlock(this, syncManager, api, null))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // This refreshes on every configuration change, including ones the activities handle
        // themselves.
        ConfigurationTracker.refresh(this)
    }

    /**
     * The clock guard and the memory class are set up before super.onCreate() because they need no
     * injected fields. Everything after that line may use them.
     */
    override fun onCreate() {
        var clockGuardStarted = false
        // The lock and the initialized flag make this setup run once per process.
        // clockGuardStarted lets only the thread that did it call updateState and register the
        // receiver, outside the lock.
        synchronized(ClockGuard.lock) {
            if (!ClockGuard.initialized) {
                ClockGuard.initialized = true
                val prefs = runCatching {
                    applicationContext.getSharedPreferences("fuso_brasil", 0)
                }.getOrNull()
                ClockGuard.prefs = prefs
                // A stored value wins. With no stored value or no preferences, the result comes
                // from isClockAutomatic, and null counts as OK because only an explicit false
                // fails.
                ClockGuard.clockOk = if (prefs != null && prefs.contains("relogio_ok")) {
                    prefs.getBoolean("relogio_ok", true)
                } else {
                    ClockGuard.isClockAutomatic(this) != false
                }
                clockGuardStarted = true
            }
        }
        if (clockGuardStarted) {
            ClockGuard.updateState(true)
            // Listens for time-zone and time changes. A failed registration is ignored.
            runCatching {
                val filter = IntentFilter()
                filter.addAction("android.intent.action.TIMEZONE_CHANGED")
                filter.addAction("android.intent.action.TIME_SET")
                applicationContext.registerReceiver(TimeChangeReceiver(), filter)
            }
        }
        AppUtils.initMemoryClass(this)
        super.onCreate()
        // Both holders are set right after injection. The nullable instance stays null until this
        // point.
        INSTANCE = this
        instance = this

        // The callback and context are set before the check thread starts. A cached result skips
        // the thread. The thread is a daemon running at Thread.MIN_PRIORITY (1), so it never
        // blocks the process from exiting.
        InstallIntegrity.callback = InstallSnapshotCallback()
        InstallIntegrity.context = applicationContext ?: this
        if (InstallIntegrity.result == null) {
            runCatching {
                val thread = Thread(InstallCheckRunnable(4), "install-integrity")
                thread.isDaemon = true
                thread.priority = 1
                thread.start()
            }
        }
        // compareAndSet registers ActivityTracker at most once per process.
        if (LockoutGuardHolder.callbacksRegistered.compareAndSet(false, true)) {
            registerActivityLifecycleCallbacks(ActivityTracker())
        }

        // The same scheduler backs the crash recorder and ErrorReportHooks.uploader, so both share
        // appScope.
        val reportUploader = DelayedCallScheduler(appScope)
        // Only the first onCreate in the process builds the recorder. Any failure is swallowed and
        // leaves recorder null, so startup continues without it.
        if (CrashReporter.recorder == null) {
            try {
                val reportContext = applicationContext
                val pid = android.os.Process.myPid()
                // The high half is wall-clock milliseconds. The low half is nanoTime XORed with
                // the pid shifted 40 bits, so pid 1234 flips bits 40 to 50 and two processes
                // started together still get different ids.
                val sessionId = UUID(
                    System.currentTimeMillis(),
                    System.nanoTime() xor (pid.toLong() shl 40)
                ).toString()
                val reportsDir = File(reportContext.filesDir, "primehub_error_reports")
                val firstContextCallback = DeviceStateProvider(reportContext, 5)
                val secondContextCallback = DeviceStateProvider(reportContext, 6)
                try {
                    val recorder = CrashRecorder(
                        reportsDir,
                        sessionId,
                        pid,
                        firstContextCallback,
                        reportUploader,
                        secondContextCallback,
                        ValueProvider(13),
                        ValueProvider(14),
                        ValueProvider(15),
                        ValueProvider(16),
                        ValueProvider(17),
                        ValueProvider(18)
                    )
                    CrashReporter.recorder = recorder
                    LockoutGuardHolder.recorderHook = ValueCallback(recorder)
                    // The recorder is always stored, but it is started only while the lockout
                    // guard is active.
                    if (LockoutGuardHolder.isActive()) {
                        recorder.start()
                    }
                } catch (e: Throwable) {
                }
            } catch (e: Throwable) {
            }
        }
        // The hooks are set even if building the recorder failed.
        ErrorReportHooks.uploader = reportUploader
        ErrorReportHooks.enabledCheck = ApplicationCallback(this, 5)

        val logger = AssistLogger()
        // The assist-data listener is registered only below API 27.
        if (Build.VERSION.SDK_INT < 27) {
            runCatching {
                registerOnProvideAssistDataListener(AssistDataListener(logger))
            }
        }

        ClockCheck.appContext = applicationContext
        ClockCheck.prefs = applicationContext.getSharedPreferences("relogio_aparelho", 0)
        val onMarksChanged = ApplicationCallback(this, 6)
        SourceContentMarks.prefs = applicationContext.getSharedPreferences("source_content_marks", 0)
        SourceContentMarks.onChanged = onMarksChanged
        PlaybackSourceHooks.callback = ApplicationCallback(this, 7)
        StreamResolverHooks.callback = ApplicationCallback(this, 0)
        HttpClients.appContext = applicationContext
        runCatching {
            val dnsRescue = HttpClients.getDnsResolver().resolver
            // DNS rescue is on by default. A stored false both clears the flag and calls
            // disable().
            dnsRescue.enabled = applicationContext.getSharedPreferences("primehub_dns_rescue", 0)
                .getBoolean("enabled", true)
            if (!dnsRescue.enabled) {
                dnsRescue.disable()
            }
        }
        val statsContext = applicationContext
        runCatching {
            val all = statsContext.getSharedPreferences("primehub_dns_stats", 0).all
            // Only Long values are restored and entries of any other type are dropped, so {a=3L,
            // b="x"} restores just a=3.
            val stats = all.entries.mapNotNull { (key, value) ->
                (value as? Long)?.let { key to it }
            }
            HttpClients.getDnsResolver().stats.restore(stats.toMap())
        }
        val connectivityContext = applicationContext
        runCatching {
            val manager = connectivityContext.getSystemService("connectivity") as? ConnectivityManager
            if (manager != null) {
                val callback = NetworkChangeCallback()
                // From API 24 the callback follows the default network. Older versions register
                // for networks with the INTERNET capability (12).
                if (Build.VERSION.SDK_INT >= 24) {
                    manager.registerDefaultNetworkCallback(callback)
                } else {
                    manager.registerNetworkCallback(NetworkRequest.Builder().addCapability(12).build(), callback)
                }
            }
        }
        runCatching {
            ClockCheck.start(applicationContext)
        }
        runCatching {
            AccountManager.init(applicationContext)
        }
        val httpCachePrefs = applicationContext.getSharedPreferences("primehub_http_cache", 0)
        // A one-time step: the HTTP cache is cleared the first time this flag is missing, then the
        // flag is saved with apply(), which writes in the background.
        if (!httpCachePrefs.getBoolean("sem_contas_dos_provedores_v1", false)) {
            HttpClients.clearHttpCache()
            httpCachePrefs.edit().putBoolean("sem_contas_dos_provedores_v1", true).apply()
        }
        ProviderRouter.appContext = applicationContext
        // An existing cache directory is kept, and only an unset one gets noBackupFilesDir.
        if (EncryptedCache.cacheDir == null) {
            EncryptedCache.cacheDir = noBackupFilesDir
        }
        // The routes file is set before ProviderRoutesLoadTask is launched, so the load sees this
        // path.
        ProviderRouter.cacheFile = File(File(noBackupFilesDir, "primehub-provedores"), "rotas.bin")
        appScope.launch(Dispatchers.IO, block = ProviderRoutesLoadTask(2, null))
        ProviderPrefetcher.schedule(this)
        appScope.launch(Dispatchers.IO, block = ProviderStateLoadTask(2, null))

        val coordinatorContext = applicationContext ?: this
        // The settings provider is built only the first time the coordinator reads it.
        val settings = lazy(DeviceStateProvider(coordinatorContext, 13))
        PlaybackCoordinator.config = PlaybackCoordinatorConfig(
            ValueCallback(settings),
            PlaybackCallback(5),
            PlaybackCallback(6),
            DeviceStateProvider(coordinatorContext, 14)
        )
        PlaybackEvents.playbackStartedListener = PlaybackCoordinator::onPlaybackStarted

        val handler = Handler(Looper.getMainLooper())
        // The heap limit is the smaller of the memory class and the runtime's maxMemory when both
        // are known. For example, 192 MiB and 256 MiB give 192 MiB. A memory class of zero or less
        // falls back to maxMemory.
        var heapLimit = AppUtils.memoryClassBytes
        var maxMemory = Long.MAX_VALUE
        try {
            maxMemory = Runtime.getRuntime().maxMemory()
        } catch (e: Throwable) {
        }
        if (heapLimit <= 0L) {
            heapLimit = maxMemory
        } else if (maxMemory > 0L) {
            heapLimit = Math.min(heapLimit, maxMemory)
        }
        // Heaps under 128 MiB get lower thresholds and a shorter check interval.
        val tuning = if (heapLimit > 0L && heapLimit < 134217728L) {
            // This is ceiling division. For a 96 MiB heap, ceil(15×128/96) = 20, giving warn 80,
            // and ceil(8×128/96) = 11, giving critical 89. A 64 MiB heap gives 70 and 84.
            val warnPercent = (100L - (15 * 134217728L + heapLimit - 1L) / heapLimit).toInt().coerceIn(60, 85)
            val criticalPercent = (100L - (8 * 134217728L + heapLimit - 1L) / heapLimit).toInt().coerceIn(75, 92)
            HeapGuardTuning(warnPercent, criticalPercent, 2000L)
        } else {
            HeapGuardTuning(85, 92, 5000L)
        }
        val heapGuard = HeapGuard(
            ConstantProvider(5),
            HeapLimitProvider(heapLimit),
            ConstantProvider(6),
            HeapPressureTrimPoster(handler, this),
            tuning.warnPercent,
            tuning.criticalPercent,
            TrimMemoryAction(this),
            ConstantProvider(7)
        )
        // The heap guard starts on Dispatchers.Default, which appScope inherits.
        appScope.launch(block = HeapGuardStartTask(tuning, heapGuard, null))
        appScope.launch(Dispatchers.IO, block = StartupCleanupTask(this, null))
        appScope.launch(Dispatchers.IO, block = StartupPrefetchTask(this, null))

        // Low-RAM devices start neither Sentry nor CrashTracker, and no backend is set.
        if (!isLowMemory()) {
            val dsn = "disabled".trim()
            val sentryStarted: Boolean
            // A blank or "disabled" DSN skips Sentry.
            if (!dsn.isBlank() && dsn != "disabled") {
                val result = runCatching {
                    SentryAndroid.init(this, AndroidLogger(), Sentry.OptionsConfiguration { it.dsn = dsn })
                    CrashBackend.sentryActive = true
                    ErrorReporterRegistry.setActiveBackend(CrashBackend.SENTRY)
                }
                // A failed Sentry init clears the flag and the backend, so CrashTracker is tried
                // next.
                if (result.exceptionOrNull() != null) {
                    CrashBackend.sentryActive = false
                    ErrorReporterRegistry.setActiveBackend(null)
                }
                sentryStarted = result.isSuccess
            } else {
                CrashBackend.sentryActive = false
                ErrorReporterRegistry.setActiveBackend(null)
                sentryStarted = false
            }
            // CrashTracker is the fallback whenever Sentry did not start. If it also throws, no
            // backend is set.
            if (!sentryStarted) {
                try {
                    CrashTracker.getInstance().start()
                    CrashBackend.trackerActive = true
                    ErrorReporterRegistry.setActiveBackend(CrashBackend.CRASH_TRACKER)
                } catch (e: Exception) {
                    CrashBackend.trackerActive = false
                    ErrorReporterRegistry.setActiveBackend(null)
                }
            }
        } else {
            ErrorReporterRegistry.setActiveBackend(null)
        }

        // Low-RAM devices wrap the previous handler in LowRamExceptionHandler and run their own
        // report tasks instead of initErrorReporting.
        if (isLowMemory()) {
            val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler(LowRamExceptionHandler(this, previousHandler))
            appScope.launch(Dispatchers.IO, block = LowRamStartupTask(this, null))
            appScope.launch(Dispatchers.IO, block = LowRamReportTask(this, null))
        } else {
            initErrorReporting(false)
        }
        appScope.launch(Dispatchers.IO, block = StartupCacheTask(2, null))
        appScope.launch(Dispatchers.IO, block = StartupSyncTask(this, null))
        appScope.launch(Dispatchers.IO, block = StartupRefreshTask(this, null))
        appScope.launch(block = StartupMainTask(this, null))
        // In a fresh process there is no earlier job, so this cancel does nothing.
        startupJob?.cancel(null)
        startupJob = appScope.launch(Dispatchers.IO, block = StartupJobTask(this, null))
        appScope.launch(block = StartupWatchTask(this, null))
        appScope.launch(Dispatchers.IO, block = StartupWarmupTask(this, null))
        appScope.launch(block = StartupFinishTask(this, null))
    }

    /**
     * Unlike applyTrimPolicy, this clears every cache no matter the device class, and it also
     * stops diagnostics session logging.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        clearImageCache()
        if (AppUtils.isDiagnosticsActive()) {
            DiagnosticsLogPortal.stopSessionLogging()
        }
        runCatching { IptvRepository.currentInstance()?.clearCaches() }
        runCatching { RepositoryCompanion.trimCaches() }
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        val recorder = CrashReporter.recorder
        if (recorder != null) {
            // The recorder's lock keeps the level and its timestamp consistent with each other.
            synchronized(recorder.lock) {
                recorder.lastTrimLevel = level
                recorder.lastTrimAt = recorder.clock()
            }
            // 10 to 15 covers TRIM_MEMORY_RUNNING_LOW and TRIM_MEMORY_RUNNING_CRITICAL, where the
            // recorder flushes while the process is still running.
            if (level in 10..15) {
                recorder.flush()
            }
        }
        applyTrimPolicy(level, true)
        // Diagnostics session logging stops at RUNNING_CRITICAL or at BACKGROUND and above.
        if ((level == 15 || level >= 40) && AppUtils.isDiagnosticsActive()) {
            DiagnosticsLogPortal.stopSessionLogging()
        }
    }

    companion object {
        /**
         * Reading this before onCreate assigns it throws UninitializedPropertyAccessException.
         */
        lateinit var INSTANCE: ZenvariaApplication

        /** The same application under the name app/startup's and the merged holders' Java reads. */
        @JvmField
        @Volatile
        var instance: ZenvariaApplication? = null
    }
}
