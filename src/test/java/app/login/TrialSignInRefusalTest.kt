package app.login

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.sync2.UserSyncManager
import app.sync2.UserSyncStore
import app.sync3.CatalogResponseMapper
import com.zenvaria.tv.data.repository.GuardedEventStream
import com.zenvaria.tv.data.repository.ProfileRepository2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.AppGraph

/**
 * The trial offer's "Ativar ... dias de teste grátis" (AuthViewModel.startTrial): the backend's
 * refusal leaves the user signed out with its message, and the screen does not go on.
 */
@RunWith(RobolectricTestRunner::class)
class TrialSignInRefusalTest {
    @Test
    fun startingTheTrialEndsOnTheRefusal() {
        val graph = AppGraph(ApplicationProvider.getApplicationContext())
        val store = UserSyncStore(graph.context)
        val sync = UserSyncManager(graph.context, store, CatalogResponseMapper(graph.primeHub), graph.auth, graph.profiles)
        val viewModel = AuthViewModel(graph.auth, graph.streams, sync,
            ProfileRepository2(graph.context, graph.auth, { sync }, GuardedEventStream()))
        try {
            viewModel.uiState.value = LoginUiState(trialDays = 3)
            viewModel.startTrial()
            shadowOf(Looper.getMainLooper()).idle()
            val state = viewModel.uiState.value
            assertEquals(listOf(false, false, 3), listOf(state.isLoading, state.loginReady, state.trialDays))
            assertEquals("O login não está disponível nesta versão do app.", viewModel.loginMessage.value)
        } finally {
            store.close()
            graph.close()
        }
    }
}
