/*
 * Denies all-files storage access through AppOpsManager, then checks that DeviceIdentityStore
 * refuses at every entry point. get throws PERMISSION_REQUIRED, scan sets the state to
 * PERMISSION_REQUIRED, isLibraryReady returns false, and resolvePeerIdentity throws
 * READ_WRITE_FAILED. After the refusals, loadStoredKey still returns null, so no key was written
 * along the way.
 */
package app.sync3

import android.app.AppOpsManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

@RunWith(RobolectricTestRunner::class)
class DeviceIdentityGateTest {
    @Test
    fun withoutStorageAccessTheDeviceIsNotIdentifiedAndNothingIsWritten() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        // Environment.isExternalStorageManager reads the first external storage folder, which
        // Robolectric has none of until one is added.
        ShadowEnvironment.addExternalDir("emulated-0")
        // All-files access not granted.
        shadowOf(context.getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
            context.applicationInfo.uid,
            context.packageName,
            AppOpsManager.MODE_ERRORED,
        )
        assertFalse(DeviceIdentityStore.hasStoragePermission(context))

        try {
            DeviceIdentityStore.get(context)
            fail("identified without storage access")
        } catch (e: DeviceIdentityException) {
            assertEquals(FailureReason.PERMISSION_REQUIRED, e.reason)
        }
        // The failed get leaves no stored key behind.
        assertNull(DeviceIdentityStore.loadStoredKey(context))

        // The launch gate's job: the state shows the permission prompt, not READY.
        DeviceIdentityStore.scan(context)
        // scan reports the refusal through the shared state flow instead of throwing.
        assertEquals(IdentityState.PERMISSION_REQUIRED, DeviceIdentityStore.state.value)
        assertFalse(DeviceIdentityStore.isLibraryReady(context))

        // The peer resolution, whose rules are lost, refuses.
        try {
            // This refusal carries READ_WRITE_FAILED rather than PERMISSION_REQUIRED.
            DeviceIdentityStore.resolvePeerIdentity(context, "0123456789abcdef")
            fail("peer identity resolved")
        } catch (e: DeviceIdentityException) {
            assertEquals(FailureReason.READ_WRITE_FAILED, e.reason)
        }
        assertNull(DeviceIdentityStore.loadStoredKey(context))
    }
}
