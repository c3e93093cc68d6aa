package com.zenvaria.tv

import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import java.io.File
import java.time.Duration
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
 * the focused node), click:X (the first node with text, test tag or content description X),
 * intent:URI (ACTION_VIEW; first step: the launch intent, later: onNewIntent), wait:MS.
 * -Dqualifiers=... changes the device (default: a 960x540 dp TV). With no steps it is the start's
 * test in the plain `mvn test`: the app starts to its first screen.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad", application = ZenvariaApplication::class)
class StartCommandTest {
    private val activity = System.getProperty("start.activity") ?: "com.zenvaria.tv.MainActivity"
    private val steps = System.getProperty("steps").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }

    /** The stub servers the start needs on 127.0.0.1 (none yet), closed at the end. */
    private val servers = emptyList<AutoCloseable>()

    @Test
    fun start() = runEmptyComposeUiTest {
        val cls = Class.forName(activity).asSubclass(Activity::class.java)
        System.getProperty("qualifiers")?.let { RuntimeEnvironment.setQualifiers(it) }
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The device's shared storage is there, and all-files access is not granted: the app
        // writes nothing outside its sandbox, and its device-identity gate holds the start.
        ShadowEnvironment.addExternalDir("emulated-0")
        shadowOf(context.getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, context.applicationInfo.uid, context.packageName,
            AppOpsManager.MODE_ERRORED,
        )
        // a device without a touch screen (a TV) is never in touch mode: its keys move the focus
        val touch = context.resources.configuration.touchscreen != Configuration.TOUCHSCREEN_NOTOUCH
        InstrumentationRegistry.getInstrumentation().setInTouchMode(touch)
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
            fun shot(n: Int, step: String) {
                settle(SETTLE_MS)
                val root = controller.get().window.decorView
                val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                root.draw(Canvas(bitmap))
                val name = "%02d-%s.png".format(n, step.replace(Regex("[^\\w.-]+"), "_").take(48))
                File(out, name).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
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
                            controller.get().window.decorView.dispatchKeyEvent(KeyEvent(now, now, action, code, 0))
                        }
                    }
                    "text" -> onNode(isFocused()).performTextInput(arg)
                    "click" -> onAllNodes(hasText(arg) or hasTestTag(arg) or hasContentDescription(arg)).onFirst().performClick()
                    "intent" -> if (i > 0) controller.newIntent(view(arg))
                    "wait" -> settle(arg.toLong())
                    else -> error("unknown step: $step")
                }
                shot(i + 1, step)
            }
            assertTrue(File(out, "00-start.png").length() > 0)
        } finally {
            servers.forEach { it.close() }
        }
    }

    private companion object {
        /** Time given to each step before its screenshot, and the frame it is played in. */
        const val SETTLE_MS = 500L
        const val FRAME_MS = 16L
    }
}
