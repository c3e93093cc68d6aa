/*
 * Calls ProfileLoader.setOverride while the touchscreen feature is switched on and off through
 * Robolectric's package manager shadow. After each call it reads back the DataStore key, the two
 * cached strings and the DeviceType that getDeviceType reports. The second test builds in-memory
 * Preferences to see how the per-profile reviews and unreleased-alerts flags resolve when keys are
 * missing.
 */
package app.core

import android.content.Context
import android.content.pm.PackageManager
import androidx.datastore.preferences.core.mutablePreferencesOf
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The device mode store (ProfileLoader -> resolveAndStoreDeviceMode) and the per-profile flags with their fallbacks. */
@RunWith(RobolectricTestRunner::class)
class DeviceModeUtilsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * A getter, so each read fetches the preferences again after setOverride has written them.
     */
    private val cache get() = context.getSharedPreferences("arvio_device_mode_cache", Context.MODE_PRIVATE)
    /**
     * Pairs the cached override (null when absent) with the cached effective device type.
     */
    private fun cached() = cache.getString("device_mode_override", null) to cache.getString("effective_device_type", null)
    private fun touch(on: Boolean) = shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, on)
    private fun setOverride(value: String?) = runBlocking { ProfileLoader(context).setOverride(value) }
    private fun stored() = runBlocking { context.dataStore.data.first()[DeviceModeUtils.KEY_DEVICE_MODE_OVERRIDE] }

    @Test
    fun anOverrideIsStoredNormalizedAndAppliesOnlyOnATouchDevice() {
        touch(true)
        // The value is trimmed and matched without case, and "Celular" is stored as "phone".
        setOverride(" Celular ")
        assertEquals("phone", stored())
        assertEquals("phone" to "phone", cached())
        setOverride("tablet")
        assertEquals(DeviceType.TABLET, DeviceModeUtils.getDeviceType(context))
        setOverride("qualquer") // unknown: automatic, the override is removed and the screen decides (sw320dp: phone)
        assertEquals("auto", stored())
        assertEquals(null to "phone", cached())
        touch(false)
        setOverride("phone") // no touch input: always TV
        // With touch off, the override is still stored as given, but the effective type comes out
        // "tv".
        assertEquals("phone" to "tv", cached())
        assertEquals(DeviceType.TV, DeviceModeUtils.getDeviceType(context))
    }

    @Test
    fun profileFlagsFallBackToTheGlobalValueThenOn() {
        // p1 has its own reviews flag set to false, the global reviews flag is true, and the
        // global unreleased-alerts flag is false.
        val prefs = mutablePreferencesOf(DeviceModeUtils.getReviewsEnabledForProfile("p1") to false,
            DeviceModeUtils.reviewsEnabled to true, DeviceModeUtils.unreleasedAlertsEnabled to false)
        assertFalse(DeviceModeUtils.isReviewsEnabled(prefs, "p1", false))
        // p2 has no key of its own, so it takes the global true.
        assertTrue(DeviceModeUtils.isReviewsEnabled(prefs, "p2", false))
        assertFalse(DeviceModeUtils.isReviewsEnabled(mutablePreferencesOf(), " ", true)) // mobile: never
        // With no profile id and no keys at all, the result falls to on.
        assertTrue(DeviceModeUtils.isReviewsEnabled(mutablePreferencesOf(), null, false))
        prefs[DeviceModeUtils.getUnreleasedAlertsEnabledForProfile("p1")] = true
        assertTrue(DeviceModeUtils.isUnreleasedAlertsEnabled("p1", prefs))
        // A blank id gives false here, which matches the global false in these prefs.
        assertFalse(DeviceModeUtils.isUnreleasedAlertsEnabled(" ", prefs))
        // With empty prefs the flag defaults to true.
        assertTrue(DeviceModeUtils.isUnreleasedAlertsEnabled("p1", mutablePreferencesOf()))
    }
}
