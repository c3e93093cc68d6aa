/*
 * Collects the settings flow into a HeroStateCollector that shares one mutable attempt counter and
 * the caller's scope, suspending while collection runs.
 */
package app.home

import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

internal class ContentRefreshLauncher(
    private val viewModel: HomeViewModel,
) {
    suspend fun launch(scope: CoroutineScope) {
        val attempt = Ref.IntRef()
        viewModel.settingsRepository.settingsFlow().collect(
            HeroStateCollector(attempt, viewModel, scope),
        )
    }
}
