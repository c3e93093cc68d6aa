package app.core

import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import com.zenvaria.tv.StartCommandTest
import com.zenvaria.tv.ZenvariaApplication
import java.time.Duration
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The settings' interface-mode picker and its trial: a phone with a touch screen
 * runs the TV interface (stored mode "tv"); settings → "Aparência" → "Modo de interface" →
 * "Celular" stores "phone" as a 15 s trial and the phone interface's dialog host counts down
 * ("Manter a interface Celular?"); left alone, the timeout stores "tv" again (the TV interface);
 * picked again, "Manter" keeps "phone" and forgets the trial.
 * Before the start-command tests of app.* and com.zenvaria.tv: a start they leave composed can hold
 * back Compose's apply notices (its clicks' state writes) for later starts.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port-mdpi-finger", application = ZenvariaApplication::class)
class InterfaceModeTrialTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val watcher = CoroutineScope(Dispatchers.IO)

    @After
    fun close() {
        watcher.cancel()
        DeviceModeTrialManager.getInstance(context).keep()
        context.getSharedPreferences("arvio_device_mode_cache", Context.MODE_PRIVATE).edit().clear().commit()
        runBlocking { context.dataStore.edit { it.clear() } }
        // the started screen's take of the cleared store is applied before the looper is reset
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(16)
        }
    }

    @Test
    fun aTouchModeIsTriedRevertedAtTheTimeoutAndKeptByManter() {
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, true)
        runBlocking { DeviceModeUtils.resolveAndStoreDeviceMode(context, "tv") }
        val stored = Collections.synchronizedList(mutableListOf<String>())
        watcher.launch {
            context.dataStore.data.map { it[DeviceModeUtils.KEY_DEVICE_MODE_OVERRIDE] }.distinctUntilChanged()
                .collect { if (it != null) stored += it }
        }
        val settings = "route:settings?initialSection=appearance,click:Modo de interface,click:Celular,wait:1000"
        System.setProperty("account", "user-7:token-7")
        System.setProperty("steps", "$settings,wait:16000,$settings,click:Manter,wait:1000")
        try {
            StartCommandTest().start()
        } finally {
            System.clearProperty("account")
            System.clearProperty("steps")
        }
        assertEquals(listOf("tv", "phone", "tv", "phone"), stored.toList())
        val manager = DeviceModeTrialManager.getInstance(context)
        assertNull(manager.activeTrial.value)
        assertNull(manager.preferencesHolder.preferences.getString("device_mode_trial_previous", null))
    }
}
