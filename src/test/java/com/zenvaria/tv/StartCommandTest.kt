package com.zenvaria.tv

import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.InputDevice
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.navigation.NavController
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import app.cast.DlnaSearch
import app.cast.RendererServer
import app.core.dataStore
import app.sync3.SignInServer
import com.zenvaria.tv.data.repository.AccountKeys
import com.zenvaria.tv.data.repository.FetchMdbListEntries
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowEnvironment

/**
 * The start command (README): starts the manifest's application and [activity] as Robolectric does,
 * plays the comma-separated steps of -Dsteps on it and saves target/start/NN-step.png of the screen
 * after the start and after each step. Steps: key:DPAD_DOWN (a KEYCODE_ name), text:abc (typed into
 * the focused node), click:X (the first node with text, test tag or content description X; longclick:X long-presses it),
 * intent:URI (ACTION_VIEW; first step: the launch intent, later: onNewIntent), wait:MS, route:ROUTE
 * (the app's navigation controller navigates there). -Daccount=USER:TOKEN begins behind sign-in.
 * -Dqualifiers=... changes the device (default: a 960x540 dp TV). -Drenderer serves a DLNA renderer. -Dserve=DIR serves the outside
 * services the run gives data for in DIR (see [servers]). With no steps it is the start's
 * test in the plain `mvn test`: the app starts to its first screen.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad", application = ZenvariaApplication::class)
class StartCommandTest {
    private val activity = System.getProperty("start.activity") ?: "com.zenvaria.tv.MainActivity"
    private val steps = System.getProperty("steps").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }

    /**
     * The stub servers the start needs on 127.0.0.1, closed at the end: the backend's sign-in
     * stand-in (a licence server that refuses every sign-in), with the backend's base
     * (PrimeHubApi.apiBaseUrl, the "primehub.api.base" property) pointed at it for the run; and, with
     * -Dserve=DIR, the outside services' stand-in serving DIR's files (on -Dserve.port, else any
     * free port), one folder a service, with the app's setting for each base whose folder DIR
     * holds pointed at that folder before the start ([SERVICES], and DIR/mdblist for MDBList's lists). An addon
     * (DIR/addon) is installed as a person installs it, by its url. With -Drenderer, a DLNA renderer
     * on the network ("TV da sala", a device's stand-in) that the app's search finds.
     */
    private val signIn = SignInServer()
    private val servers = listOf(AutoCloseable { signIn.stop(); System.clearProperty("primehub.api.base") }) +
        System.getProperty("serve")?.let { dir ->
            val folder = FolderServer(File(dir), System.getProperty("serve.port")?.toInt() ?: 0).start()
            SERVICES.filter { File(dir, it).isDirectory }.forEach { System.setProperty("app.di.ApiModule.$it", folder.baseUrl + "$it/") }
            val mdbList = FetchMdbListEntries.baseUrl // MDBList's public lists: their base is FetchMdbListEntries'
            if (File(dir, "mdblist").isDirectory) FetchMdbListEntries.baseUrl = folder.baseUrl + "mdblist"
            listOf(folder, AutoCloseable { FetchMdbListEntries.baseUrl = mdbList })
        }.orEmpty() +
        System.getProperty("renderer")?.let {
            val renderer = RendererServer().start()
            val search = DlnaSearch.searchAddress
            DlnaSearch.searchAddress = renderer.searchAddress
            listOf(AutoCloseable { DlnaSearch.searchAddress = search; renderer.stop() })
        }.orEmpty()

    @Test
    fun start() = try { earlierAppsExceptions(); notEarlierApps { runEmptyComposeUiTest {
        val cls = Class.forName(activity).asSubclass(Activity::class.java)
        System.setProperty("primehub.api.base", signIn.start().baseUrl)
        System.getProperty("qualifiers")?.let { RuntimeEnvironment.setQualifiers(it) }
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The device's shared storage (a temporary folder here) is there, and the user has granted
        // all-files access on the screen the app asks it on: the device identity is kept there.
        ShadowEnvironment.addExternalDir("emulated-0")
        shadowOf(context.getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, context.applicationInfo.uid, context.packageName,
            AppOpsManager.MODE_ALLOWED,
        )
        // a device without a touch screen (a TV) is never in touch mode: its keys move the focus;
        // a device with one (a phone, a tablet) has the system's touch-screen feature
        val touch = context.resources.configuration.touchscreen != Configuration.TOUCHSCREEN_NOTOUCH
        InstrumentationRegistry.getInstrumentation().setInTouchMode(touch)
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, touch)
        // -Daccount=USER:TOKEN: the run begins behind sign-in, with that account in the app's account store
        val account = System.getProperty("account")?.let { listOf(it.substringBeforeLast(':'), it.substringAfterLast(':')) }
        if (account != null) runBlocking {
            context.dataStore.edit { it[AccountKeys.userId()] = account[0]; it[AccountKeys.accessToken()] = account[1] }
        }
        // -Dserve=DIR's datastore folder: what the app keeps in its DataStore, a file a key (its name) and
        // its text the value (the profiles; a profile's catalogs, Trakt token, IPTV playlists), kept there before the start
        System.getProperty("serve")?.let { File(it, "datastore").listFiles() }?.let { files ->
            runBlocking { context.dataStore.edit { prefs -> files.forEach { prefs[stringPreferencesKey(it.nameWithoutExtension)] = it.readText() } } }
        }
        fun view(uri: String) = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setClassName(context, activity)
        val first = steps.firstOrNull()?.takeIf { it.startsWith("intent:") }?.substringAfter(':')
        val launch = first?.let(::view)
            ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(context, activity)
        val out = File("target/start").apply { deleteRecursively(); mkdirs() }
        mainClock.autoAdvance = false
        // frames come only as settle() moves the clock: a window that holds its first frame (as
        // MainActivity does until the profiles gate is settled) never draws in a loop
        ShadowChoreographer.setPaused(true)
        fun settle(ms: Long) {
            repeat((ms / FRAME_MS).toInt().coerceAtLeast(1)) {
                mainClock.advanceTimeBy(FRAME_MS)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS))
                Thread.sleep(FRAME_MS) // work on other threads (I/O, the stub servers) runs meanwhile
            }
        }
        try {
            // shown, its window has the focus (as on a device) and takes the keys
            val controller = Robolectric.buildActivity(cls, launch).setup()
            settle(FRAME_MS) // the first traversal attaches the window
            controller.windowFocusChanged(true)
            // the windows shown, bottom to top: the activity's, then its dialogs' (drawn centred on it)
            fun windows(): List<View> {
                val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
                val names = global.javaClass.getMethod("getViewRootNames").invoke(global) as Array<*>
                val views = names.map { global.javaClass.getMethod("getRootView", String::class.java).invoke(global, it) as View }
                return views.filter { it.isAttachedToWindow && it.isShown }.ifEmpty { listOf(controller.get().window.decorView) }
            }
            // the Compose nodes shown, top window first (read as they stand: no wait for idle)
            fun nodes(): List<SemanticsNode> {
                fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
                fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } }.orEmpty())
                return windows().reversed().flatMap { it.all() }.filterIsInstance<ViewRootForTest>()
                    .flatMap { it.semanticsOwner.rootSemanticsNode.all() }
            }
            fun shot(n: Int, step: String) {
                settle(SETTLE_MS)
                val root = controller.get().window.decorView
                val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                for (window in windows()) {
                    val save = canvas.save()
                    canvas.translate((root.width - window.width) / 2f, (root.height - window.height) / 2f)
                    window.draw(canvas)
                    canvas.restoreToCount(save)
                }
                val name = "%02d-%s.png".format(n, step.replace(Regex("[^\\w.-]+"), "_").take(48))
                File(out, name).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            // the first screen is given up to 10 s (tests before it in its sandbox leave the start work to redo)
            fun signIn() = nodes().any { n -> n.config.getOrNull(SemanticsProperties.EditableText) != null }
            repeat(100) { if (!signIn() && account == null) settle(100) }
            shot(0, "start")
            assertEquals(Lifecycle.State.RESUMED, (controller.get() as? ComponentActivity)?.lifecycle?.currentState)
            steps.forEachIndexed { i, step ->
                val arg = step.substringAfter(':')
                when (step.substringBefore(':')) {
                    "key" -> {
                        val code = KeyEvent.keyCodeFromString("KEYCODE_$arg")
                        require(code != KeyEvent.KEYCODE_UNKNOWN) { "no key $arg" }
                        val now = SystemClock.uptimeMillis()
                        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
                            // from a remote: its keys come from a keyboard and a D-pad
                            windows().last().dispatchKeyEvent(KeyEvent(now, now, action, code, 0, 0, -1, 0, 0, REMOTE))
                        }
                    }
                    // typed as a keyboard types, into the focused field of the top window
                    "text" -> KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(arg.toCharArray())
                        .forEach { windows().last().dispatchKeyEvent(it) }
                    "click", "longclick" -> {
                        // longclick:X: a long press (a long click) on X, else as click
                        val action = if (step.startsWith("longclick:")) SemanticsActions.OnLongClick else SemanticsActions.OnClick
                        val node = nodes().filter { n ->
                                n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == arg } ||
                                    n.config.getOrNull(SemanticsProperties.TestTag) == arg ||
                                    n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(arg)
                            }.let { matched -> matched.firstOrNull { action in it.config } ?: matched.firstOrNull() } ?: error("nothing to click: $arg")
                        // a button's text is a node of its own: the click goes to the nearest clickable one
                        val target = generateSequence(node) { it.parent }.firstOrNull { action in it.config } ?: node
                        checkNotNull(target.config.getOrNull(action)?.action).invoke()
                    }
                    "intent" -> if (i > 0) controller.newIntent(view(arg))
                    "route" -> navController(controller.get() as ComponentActivity).navigate(arg)
                    "wait" -> settle(arg.toLong())
                    else -> error("unknown step: $step")
                }
                shot(i + 1, step)
            }
            assertTrue(File(out, "00-start.png").length() > 0)
            // -Dexpect=TEXT: the steps end on a screen that shows TEXT
            System.getProperty("expect")?.let { text ->
                assertTrue(text, nodes().any { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { text in it.text } })
            }
            // run with no steps: signed out, the app starts on its sign-in form
            if (steps.isEmpty()) {
                assertTrue(signIn())
            }
        } finally {
            if (account != null) runBlocking { context.dataStore.edit { it.clear() } }
        }
    } } } finally {
        // closed and cleared even where the run fails before its first step: the next run binds the same port
        servers.forEach { it.close() }
        SERVICES.forEach { System.clearProperty("app.di.ApiModule.$it") }
    }

    /**
     * What the apps of earlier tests threw after their test had ended (in one JVM their work goes on
     * past it, and meets the state that test left): printed, not charged to this run, whose runTest
     * would fail on them before its first step.
     */
    private fun earlierAppsExceptions() = notEarlierApps { runTest { } }

    /**
     * Runs [run] and prints, not charges, what earlier tests' apps threw: what runTest reports before
     * its first step, and what reaches it only later (a coroutine's failure can be handed on after the
     * sandbox was set up again) but was thrown between two tests, where Robolectric has cleared the
     * application: ActivityThread.currentApplication() failing, which this run's own app never meets.
     */
    private fun notEarlierApps(run: () -> Unit) = try { run() } catch (e: Throwable) {
        fun Throwable.betweenTests() = generateSequence(this) { it.cause }.any { cause ->
            cause is NullPointerException && cause.stackTrace.firstOrNull()?.className == "org.robolectric.shadows.ShadowActivityThread"
        }
        val earlier = if (e.javaClass.simpleName == "UncaughtExceptionsBeforeTest") e.suppressed.toList()
            else (listOf(e) + e.suppressed).takeIf { all -> all.all { it.betweenTests() } } ?: throw e
        earlier.forEach { it.printStackTrace() }
    }

    /**
     * The app's navigation controller: the one whose lifecycle observer watches [activity] (the
     * NavHost hands it the activity's lifecycle).
     */
    private fun navController(activity: ComponentActivity): NavController {
        val observers = LifecycleRegistry::class.java.getDeclaredField("observerMap").apply { isAccessible = true }
            .get(activity.lifecycle) as Iterable<*>
        val observer = observers.map { (it as Map.Entry<*, *>).key!! }
            .first { it.javaClass.name.startsWith("androidx.navigation.internal.NavControllerImpl") }
        val impl = observer.javaClass.declaredFields.first { it.type.name.endsWith("NavControllerImpl") }
            .apply { isAccessible = true }.get(observer)
        return impl.javaClass.getDeclaredField("navController").apply { isAccessible = true }.get(impl) as NavController
    }

    private companion object {
        /** The services whose base the app reads from a setting (app/di/ApiModule): each a folder of -Dserve's DIR. */
        val SERVICES = listOf("tmdb", "images", "trakt", "introdb", "aniskip", "arm")
        /** Time given to each step before its screenshot, and the frame it is played in. */
        const val SETTLE_MS = 500L
        const val FRAME_MS = 16L
        const val REMOTE = InputDevice.SOURCE_KEYBOARD or InputDevice.SOURCE_DPAD
    }
}
