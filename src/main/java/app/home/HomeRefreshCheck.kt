package app.home

import androidx.lifecycle.viewModelScope
import app.auth.AuthState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Coroutine that checks for content refresh after a 10s delay (15s on low-end devices).
 */
private class HomeRefreshCheck(
    private val viewModel: HomeViewModel
) {
    suspend operator fun invoke() {
        // Waits 15 s on low-end devices and 10 s otherwise; if this coroutine is cancelled during
        // the wait, the check never runs.
        kotlinx.coroutines.delay(if (viewModel.isLowEndDevice) 15000L else 10000L)

        val now = System.currentTimeMillis()
        val lastRefresh = viewModel.refreshRepository.lastRefreshTime.first()

        // Only refresh if at least 5 minutes passed since the last refresh
        if (now - lastRefresh >= 5 * 60 * 1000) {
            val authState = viewModel.authRepository.authManager.authState.value
            if (authState is AuthState.Authenticated && viewModel.networkMonitor.isOnline()) {
                // Launched in viewModelScope rather than as a child here, so cancelling this check
                // does not cancel a refresh already started.
                viewModel.viewModelScope.launch { RefreshAuthAndContent(viewModel)() }
            }
        }
    }
}
