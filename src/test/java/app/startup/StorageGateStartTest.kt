package app.startup

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import app.sync3.DeviceIdentityStore
import app.sync3.IdentityNeedsPermission
import com.zenvaria.tv.MainActivity
import com.zenvaria.tv.ZenvariaApplication
import java.time.Duration
import org.junit.Assert.assertEquals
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
 * The start without all-files access: the device-identity gate reports the missing permission and
 * the app opens Android's all-files access screen for itself, once. It runs in the start command's
 * sandbox (native graphics), so the started app's singletons (WorkManager, ClockCheck) stay out of
 * the plain tests' sandbox.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = ZenvariaApplication::class)
class StorageGateStartTest {
    @Test
    fun startWithoutAllFilesAccessOpensTheAccessSettings() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        ShadowEnvironment.addExternalDir("emulated-0")
        shadowOf(context.getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, context.applicationInfo.uid, context.packageName,
            AppOpsManager.MODE_ERRORED,
        )
        // as in the start command: frames come only as the clock moves (the first frame is held)
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // the identity scan runs on a background thread: frames go on until the settings screen opens
        var opened: Intent? = null
        val end = System.currentTimeMillis() + 10_000
        while (opened == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(10)
            opened = shadowOf(activity).nextStartedActivity
        }
        assertEquals(IdentityNeedsPermission, DeviceIdentityStore.state.value)
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, opened?.action)
        assertEquals("package:${context.packageName}", opened?.dataString)
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(10)
        }
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }
}
