/*
 * Returns the tmdbApi description of the first listed company, or null when the list is empty or
 * the fetch fails with anything but cancellation.
 */
package com.zenvaria.tv.data.repository

import java.util.concurrent.CancellationException

class FetchFirstCompanyDetails(
    private val companyIds: List<Int>,
    private val repository: MediaDetailsRepository,
) {
    suspend operator fun invoke(): String? {
        // IDs after the first are never looked up.
        val companyId = companyIds.firstOrNull() ?: return null
        return runCatching { repository.tmdbApi.fetchCompany(companyId, repository.apiKey).description }
            .onFailure { if (it is CancellationException) throw it }
            .getOrNull()
    }
}
