/*
 * Checks the Cast setup the way the Cast framework reaches it: the provider's class name is read
 * from the application's manifest meta-data, the class is built through its no-argument
 * constructor, and it is asked for options. The test then pins the media notification's target
 * activity, button order, collapsed-view indices and skip step, the receiver id, and the absence
 * of extra session providers.
 */
package com.zenvaria.tv.cast

import android.content.Context
import android.content.pm.PackageManager
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.OptionsProvider
import com.zenvaria.tv.MainActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Cast options as the Cast framework finds them: the provider named in the manifest's meta-data. */
@RunWith(RobolectricTestRunner::class)
class CastOptionsProviderTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun theManifestsProviderGivesTheMediaNotificationForMainActivity() {
        val meta = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        // A missing meta-data entry fails at the !! before any reflection runs, and the provider
        // must offer a no-argument constructor.
        val provider = Class.forName(meta.getString(CastContext.OPTIONS_PROVIDER_CLASS_NAME_KEY)!!)
            .getDeclaredConstructor().newInstance() as OptionsProvider
        val options = provider.getCastOptions(context)
        val notification = options.castMediaOptions!!.notificationOptions!!
        assertEquals(MainActivity::class.java.name, notification.targetActivityClassName)
        assertEquals(listOf("REWIND", "TOGGLE_PLAYBACK", "FORWARD", "STOP_CASTING"),
            notification.actions.map { it.substringAfterLast('.') })
        assertArrayEquals(intArrayOf(1, 3), notification.compatActionIndices) // play/pause and stop when collapsed
        assertEquals(10_000L, notification.skipStepMs)
        assertEquals("CC1AD845", options.receiverApplicationId)
        assertEquals(null, provider.getAdditionalSessionProviders(context))
    }
}
