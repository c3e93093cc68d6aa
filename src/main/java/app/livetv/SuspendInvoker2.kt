/*
 * Kinds 0 and 1 both call loadAll on the host's liveTvWindowRepository with its playlist config
 * and return that result. Any other kind runs runSyncLocked on the DetailsViewModel's
 * traktRepository and returns Unit.
 */
package app.livetv

import app.details.DetailsViewModel

internal class SuspendInvoker2(
    private val kind: Int,
    private val target: Any
) {
    suspend operator fun invoke(): Any? {
        return when (kind) {
            0, 1 -> {
                val host = target as TvSourceHost
                host.liveTvWindowRepository.loadAll(host.state.playlistConfig)
            }
            else -> {
                val repo = (target as DetailsViewModel).traktRepository
                repo.runSyncLocked()
                Unit
            }
        }
    }
}
