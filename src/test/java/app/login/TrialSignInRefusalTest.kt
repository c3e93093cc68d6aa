/*
 * Starts a local SignInServer and points the API base at it through a system property. It then
 * calls AuthViewModel.startTrial and polls the main looper until the login job ends. The test
 * checks that the refusal message shows, the three-day trial offer stays in the state, and no auth
 * token is stored. It also checks that the server got exactly one auth/trial request with a device
 * description.
 */
package app.login

import android.app.AppOpsManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.sync2.UserSyncManager
import app.sync2.UserSyncStore
import app.sync3.CatalogResponseMapper
import app.sync3.SignInServer
import com.zenvaria.tv.data.repository.GuardedEventStream
import com.zenvaria.tv.data.repository.ProfileRepository2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import testsupport.AppGraph

/**
 * The trial offer's "Ativar ... dias de teste grátis" (AuthViewModel.startTrial): AuthRepository
 * sends this device's description to the backend's auth/trial (TrialAuthCoroutine, PrimeHubApi), the
 * sign-in stand-in refuses it, and the screen shows the backend's message; the user stays signed out.
 */
@RunWith(RobolectricTestRunner::class)
class TrialSignInRefusalTest {
    @Test
    fun startingTheTrialEndsOnTheRefusal() {
        val server = SignInServer().start()
        // The base URL is set before AppGraph is built and cleared in finally, so it does not leak
        // into later tests.
        System.setProperty("primehub.api.base", server.baseUrl)
        val graph = AppGraph(ApplicationProvider.getApplicationContext())
        // The device's shared storage and the all-files access the device identity is kept with.
        ShadowEnvironment.addExternalDir("emulated-0")
        shadowOf(graph.context.getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, graph.context.applicationInfo.uid, graph.context.packageName,
            AppOpsManager.MODE_ALLOWED,
        )
        val store = UserSyncStore(graph.context)
        val sync = UserSyncManager(graph.context, store, CatalogResponseMapper(graph.primeHub), graph.auth, graph.profiles)
        val viewModel = AuthViewModel(graph.auth, graph.streams, sync,
            ProfileRepository2(graph.context, graph.auth, { sync }, GuardedEventStream()))
        try {
            // trialDays is set to 3 before startTrial, and the final state must still hold 3 after
            // the refusal.
            viewModel.uiState.value = LoginUiState(trialDays = 3)
            viewModel.startTrial()
            // Polls for up to 10 seconds. Each round runs pending main-looper work, then sleeps 20
            // ms so background work can progress. A last idle after the loop applies anything
            // posted as the job ended.
            val until = System.currentTimeMillis() + 10_000
            while (viewModel.loginJob?.isActive == true && System.currentTimeMillis() < until) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            shadowOf(Looper.getMainLooper()).idle()
            val state = viewModel.uiState.value
            assertEquals(listOf(false, false, 3), listOf(state.isLoading, state.loginReady, state.trialDays))
            assertEquals("O teste grátis não está disponível para este aparelho.", viewModel.loginMessage.value)
            // The request reached the stand-in with this device's description.
            assertEquals(listOf("auth/trial"), server.calls.map { it.first })
            val device = server.calls.single().second.getJSONObject("device")
            // device_hash must be exactly 64 lowercase hexadecimal characters, and random_key must
            // be non-blank.
            assertTrue(device.getString("device_hash").matches(Regex("[0-9a-f]{64}")))
            assertTrue(device.getString("random_key").isNotBlank())
            // A null token shows the refused trial left the user signed out.
            assertNull(graph.auth.getAuthToken())
        } finally {
            System.clearProperty("primehub.api.base")
            server.stop()
            store.close()
            graph.close()
        }
    }
}
