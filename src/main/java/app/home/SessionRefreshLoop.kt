package app.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Waits, then restarts the refresh when the session is no longer valid.
 */
class SessionRefreshLoop(
    private val viewModel: HomeViewModel2
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // 480000 ms is 8 minutes on low-end devices, 360000 ms is 6 minutes. The check runs once
        // per call.
        delay(if (viewModel.isLowEndDevice) 480000L else 360000L)
        if (!viewModel.authRepository.isSessionValid()) {
            HomeViewModel2.restartRefresh(viewModel)
        }
    }

}
