package com.zenvaria.tv.data.repository

class PendingGuidesContinuation(
    private val iptvRepository: IptvRepository,
    private val pendingGuides: List<wg.e0_2<*>>
) {
    /**
     * Returns whatever awaitGuides returns, unchanged.
     */
    suspend operator fun invoke() = iptvRepository.awaitGuides(pendingGuides)
}
