/*
 * Points the shadowed connectivity manager's active network at Wi-Fi, then Ethernet, then at no
 * network, and checks the tag that ProcessTag.getProcessName gives for each. Last, it sets the
 * override, whose name wins. The @After hook clears the override so it cannot reach other tests.
 */
package app.livetv

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The live playback process tag names the active network's class (offline without one) unless overridden. */
@RunWith(RobolectricTestRunner::class)
class ProcessTagTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val manager = context.getSystemService(ConnectivityManager::class.java)!!

    @After
    fun clear() = ProcessTag.overrideName.set(null)

    /**
     * Fresh capabilities that hold a single transport replace the active network's previous ones.
     */
    private fun activeNetworkOn(transport: Int) {
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(transport)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    @Test
    fun namesTheActiveNetworkClass() {
        activeNetworkOn(NetworkCapabilities.TRANSPORT_WIFI)
        assertEquals("wifi", ProcessTag.getProcessName(context))
        activeNetworkOn(NetworkCapabilities.TRANSPORT_ETHERNET)
        assertEquals("ethernet", ProcessTag.getProcessName(context))
        // With the active network info set to null, the tag reads offline.
        shadowOf(manager).setActiveNetworkInfo(null)
        assertEquals("offline", ProcessTag.getProcessName(context))
        // The override is set after the network is gone and still wins.
        ProcessTag.overrideName.set("main")
        assertEquals("main", ProcessTag.getProcessName(context))
    }
}
