package com.zenvaria.tv

import android.content.Context
import android.content.pm.PackageManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * A phone (touch screen, phone interface) driven by a remote: three D-pad presses in a row open
 * the remote rescue prompt (UiModeDialogHost); "stay in touch" snoozes it for 30 days and the
 * phone interface stays. (Its "switch to TV" stores the TV mode and recreates the activity, which
 * the start command's paused frames can't follow: Robolectric's recreate needs a drawn window.)
 * Beside StartCommandTest so that it runs after the app.* tests: a start leaves the shared
 * sandbox's singletons behind.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port-mdpi-finger", application = ZenvariaApplication::class)
class RemoteRescueTest {
    @Test
    fun remoteOnAPhoneOffersTheTvInterfaceAndStayingSnoozesIt() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, true)
        System.setProperty("account", "user-7:token-7")
        System.setProperty("steps", "wait:1000,key:DPAD_DOWN,key:DPAD_DOWN,key:DPAD_DOWN,wait:500,click:Continuar no toque,wait:1000,key:DPAD_DOWN,key:DPAD_DOWN,key:DPAD_DOWN,wait:500")
        try {
            StartCommandTest().start()
        } finally {
            System.clearProperty("account")
            System.clearProperty("steps")
        }
        val prefs = context.getSharedPreferences("arvio_device_mode_cache", Context.MODE_PRIVATE)
        val snoozedFor = prefs.getLong("remote_rescue_snoozed_until", 0L) - System.currentTimeMillis()
        assertTrue("snoozed for 30 days: $snoozedFor", snoozedFor in 2_591_000_000L..2_592_000_000L)
        assertEquals(null, prefs.getString("device_mode_override", null))
    }
}
