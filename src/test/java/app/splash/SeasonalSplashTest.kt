package app.splash

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.core.DeviceModeUtils
import app.core.dataStore
import app.loading.SplashScreen
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer

/**
 * The start's splash (app.loading.SplashScreen, as AppNavigation and the device gate show it) with a
 * season's policy kept: the seasonal splash (SplashScreens.showSplash) with the season's greeting;
 * with no season on, the plain splash.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class SeasonalSplashTest {
    /** The splash tags and greeting lines shown with [policy] kept, after up to [ms] of frames. */
    private fun splashWith(policy: String?, ms: Long): Pair<Int, Int> {
        val context = ApplicationProvider.getApplicationContext<Context>()
        runBlocking { context.dataStore.edit { if (policy != null) it[DeviceModeUtils.seasonalPolicy] = policy else it.clear() } }
        // frames come only as the clock moves (as in StartCommandTest): the splash's per-frame loop
        // then draws one frame per step instead of keeping the looper busy
        ShadowChoreographer.setPaused(true)
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        try {
            controller.get().setContent { SplashScreen(message = "", showProgress = true) }
            fun nodes(): List<SemanticsNode> {
                fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
                fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } }.orEmpty())
                return controller.get().window.decorView.all().filterIsInstance<ViewRootForTest>()
                    .flatMap { it.semanticsOwner.rootSemanticsNode.all() }
            }
            var result = 0 to 0
            repeat((ms / 16).toInt()) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
                Thread.sleep(16) // the kept schedule is read on another thread
                val all = nodes()
                result = all.count { it.config.getOrNull(SemanticsProperties.TestTag) == "primehub_splash" } to
                    all.count { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Boas festas!" } }
                if (result.first > 0 && result.second > 0) return result
            }
            return result
        } finally {
            controller.pause().stop().destroy()
            // the splash's per-frame loop left a frame asked of the choreographer: let it come while
            // the clock still drives frames, else Compose's main dispatcher keeps waiting for it in
            // the next test of this sandbox (and that test's screens never recompose)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            ShadowChoreographer.setPaused(false)
        }
    }

    /** The kept season leaves the process-wide settings store with the test (later tests' starts read it). */
    @After
    fun clearSettings() {
        runBlocking { ApplicationProvider.getApplicationContext<Context>().dataStore.edit { it.clear() } }
    }

    @Test
    fun anActiveSeasonShowsTheSeasonalSplashWithItsGreeting() {
        val now = System.currentTimeMillis()
        val day = 86_400_000L
        val policy = """{"enabled":true,"items":[{"key":"natal","kit":"natal","name":"Natal","greeting":"Boas festas!",
            "starts_at":${now - day},"ends_at":${now + day},"accent_color":"#FF00FF","screens":["splash"]}]}"""
        assertEquals(1 to 1, splashWith(policy, 5_000))
        assertEquals("no season: the plain splash", 0 to 0, splashWith(null, 1_000))
    }
}
