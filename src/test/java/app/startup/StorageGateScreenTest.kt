/*
 * Starts MainActivity twice, first with the MANAGE_EXTERNAL_STORAGE app op errored and then
 * allowed, and collects the semantics nodes of every Compose root in the window. start() adds an
 * external storage dir, sets the app op for the app's uid and package, and pauses the
 * choreographer. It then builds the activity and steps the main looper until the caller's check on
 * DeviceIdentityStore.state holds. Both starts read the same DeviceIdentityStore.state, so the
 * second check sees the state move from IdentityNeedsPermission to DefaultProfileState.
 */
package app.startup

import android.app.AppOpsManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.sync3.DefaultProfileState
import app.sync3.DeviceIdentityStore
import app.sync3.IdentityNeedsPermission
import com.zenvaria.tv.MainActivity
import com.zenvaria.tv.ZenvariaApplication
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowEnvironment

/**
 * The device gate (StorageGate) from the app's start: the device can't be identified without
 * all-files access, so the gate's permission prompt covers the app; with access the device is
 * identified and the gate draws nothing.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = ZenvariaApplication::class)
class StorageGateScreenTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun start(access: Int, until: () -> Boolean): List<SemanticsNode> {
        ShadowEnvironment.addExternalDir("emulated-0")
        shadowOf(context.getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, context.applicationInfo.uid, context.packageName, access,
        )
        // While paused, frames come only as idleFor moves the clock.
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Up to 300 rounds of 16 ms looper time plus a 10 ms real sleep for the identity work off
        // the main thread. The condition is checked after each round.
        var left = 300
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(10)
        } while (!until() && --left > 0)
        // Twenty more frames let the screen draw the state that was reached.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        // Walks the view tree to find every ViewRootForTest, the Compose roots holding a semantics
        // owner.
        fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } }.orEmpty())
        return activity.window.decorView.all().filterIsInstance<ViewRootForTest>()
            .flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }
    }

    private fun List<SemanticsNode>.tagged(tag: String) = any { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
    /**
     * Flattens every Text entry of every node into one list of strings.
     */
    private fun List<SemanticsNode>.texts() = flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    @Test
    fun theGateShowsWhileTheDeviceIsNotIdentifiedAndNotOnceItIs() {
        val denied = start(AppOpsManager.MODE_ERRORED) { DeviceIdentityStore.state.value == IdentityNeedsPermission }
        assertEquals(IdentityNeedsPermission, DeviceIdentityStore.state.value)
        assertTrue(denied.tagged("device-storage-gate"))
        assertTrue(denied.texts().toString(), "Permissão necessária" in denied.texts())
        assertTrue(denied.texts().contains("Permitir acesso"))

        // Second start in the same process with access allowed. The condition waits for the state
        // to move on to DefaultProfileState.
        val granted = start(AppOpsManager.MODE_ALLOWED) { DeviceIdentityStore.state.value == DefaultProfileState }
        assertEquals(DefaultProfileState, DeviceIdentityStore.state.value)
        assertFalse(granted.tagged("device-storage-gate"))
        assertFalse(granted.texts().contains("Permissão necessária"))
    }
}
