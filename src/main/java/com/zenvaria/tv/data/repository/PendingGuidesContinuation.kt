/*
 * Suspends while the repository awaits the given pending guide deferreds, and returns that call's
 * result.
 */
package com.zenvaria.tv.data.repository

class PendingGuidesContinuation(
    private val iptvRepository: IptvRepository,
    private val pendingGuides: List<kotlinx.coroutines.Deferred<*>>
) {
    suspend operator fun invoke() = iptvRepository.awaitGuides(pendingGuides)
}
