/*
 * Drives the device-limit picker of the sign-in screen in a Compose UI test on Robolectric. An
 * AuthViewModel is built from the app graph plus a UserSyncManager, and deviceLimitScreen is shown
 * in a ComponentActivity. Once the form settles, showRefusal injects a DeviceLimitException
 * listing two devices. Clicking the only "Remover" starts removal of the other device. The test
 * then checks that the state still reports the limit, keeps the pending login and shows the
 * refusal message, with the picker and its single removable device still shown.
 */
package app.login

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.test.core.app.ApplicationProvider
import app.sync2.UserSyncManager
import app.sync2.UserSyncStore
import app.sync3.CatalogResponseMapper
import app.sync3.DeviceLimitException
import app.sync3.PrimeHubDeviceApp
import app.sync3.PrimeHubLinkedDevice
import com.zenvaria.tv.data.repository.GuardedEventStream
import com.zenvaria.tv.data.repository.ProfileRepository2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.AppGraph

/**
 * The backend's device-limit verdict on the sign-in screen (deviceLimitScreen): the device picker
 * lists the account's devices; "Remover" on one of them (expelDeviceAndRetry, RemoveDeviceJob)
 * asks AuthRepository.removeDevice, which is refused, so the picker stays with the refusal and
 * the user stays signed out.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class DeviceLimitExpelTest {
    /**
     * Builds a linked device where only id, name and status vary; status "current" marks the
     * device this app runs on.
     */
    private fun device(id: Long, name: String, status: String) = PrimeHubLinkedDevice(
        id, name, "Xiaomi", "Mi Box S", null, null, null, 30, status, null, "2026-12-01T12:00:00Z",
        listOf(PrimeHubDeviceApp("Prime HUB", "1.0.652", null))
    )

    @Test
    fun removingADeviceEndsOnTheRefusal() = runEmptyComposeUiTest {
        // The store and graph are closed in finally, so a failed assertion or timeout does not
        // leave them open for later tests.
        val graph = AppGraph(ApplicationProvider.getApplicationContext())
        val store = UserSyncStore(graph.context)
        val sync = UserSyncManager(graph.context, store, CatalogResponseMapper(graph.primeHub), graph.auth, graph.profiles)
        val viewModel = AuthViewModel(graph.auth, graph.streams, sync,
            ProfileRepository2(graph.context, graph.auth, { sync }, GuardedEventStream()))
        try {
            val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            activity.setContent { deviceLimitScreen(viewModel, onContinueOnline = {}, onKeepDemo = {}) }
            // The first wait confirms the sign-in form rendered. The second lets any login job
            // started on entry finish, so it cannot overwrite the injected refusal.
            waitUntil(timeoutMillis = 10_000) { onAllNodes(hasText("Digite seu login")).fetchSemanticsNodes().isNotEmpty() }
            waitUntil(timeoutMillis = 10_000) { viewModel.loginJob?.isActive != true }

            // The sign-in's answer: "device_limit_reached" with the account's two devices.
            viewModel.showRefusal(
                DeviceLimitException(2, "Limite de aparelhos atingido.",
                    listOf(device(7, "Sala", "current"), device(9, "Quarto", "active"))),
                "user", "secret"
            )
            // The "Dispositivos conectados" heading appears once showRefusal has switched the
            // screen to the picker, listing both device names.
            waitUntil(timeoutMillis = 5_000) { onAllNodes(hasText("Dispositivos conectados")).fetchSemanticsNodes().isNotEmpty() }
            onNode(hasText("Quarto")).assertExists()
            onNode(hasText("Sala")).assertExists()

            // Only the other device offers "Remover".
            onAllNodes(hasText("Remover")).onFirst().performSemanticsAction(SemanticsActions.OnClick)
            // A non-null error marks the end of the removal attempt. Idling the main looper then
            // applies any posted updates before uiState is read.
            waitUntil(timeoutMillis = 5_000) { viewModel.uiState.value.error != null }
            shadowOf(Looper.getMainLooper()).idle()
            val state = viewModel.uiState.value
            // The values are, in order: not loading, limit still reached, login not ready, and the
            // pending login "user" passed to showRefusal still held.
            assertEquals(listOf(false, true, false, "user"),
                listOf(state.isLoading, state.deviceLimitReached, state.loginReady, state.pendingLogin))
            assertEquals("O login não está disponível nesta versão do app.", viewModel.loginMessage.value)
            onNode(hasText("Dispositivos conectados")).assertExists()
            // Exactly one "Remover" remains, so the refused removal left the device list
            // unchanged.
            assertEquals(1, onAllNodes(hasText("Remover")).fetchSemanticsNodes().size)
        } finally {
            store.close()
            graph.close()
        }
    }
}
