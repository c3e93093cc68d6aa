/*
 * Polls for home content on a fixed interval while the scope is active, and skips entirely for
 * restricted profiles or unsubscribed users.
 */
package app.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class HomeRefreshLoop(private val viewModel: HomeViewModel) {
    /**
     * Background refresh loop; forces a refresh once [HomeViewModel.expireAfterMs] has elapsed.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        val vm = viewModel
        if (vm.authRepository.isProfileRestricted()) return
        if (!vm.isSubscribed()) return
        val initialDelay = if (vm.isLowEndDevice) 3500L else 1800L
        delay(initialDelay)
        // Starting at expireAfterMs makes the first refresh a forced one; elapsed keeps growing
        // while autoPlay is off, so the next enabled pass forces.
        var elapsed = vm.expireAfterMs
        while (scope.isActive) {
            if (vm.autoPlayEnabled) {
                val forceRefresh = elapsed >= vm.expireAfterMs
                vm.refreshContent(forceRefresh = forceRefresh)
                if (forceRefresh) {
                    elapsed = 0L
                }
            }
            delay(vm.refreshInterval)
            elapsed += vm.refreshInterval
        }
    }
}
