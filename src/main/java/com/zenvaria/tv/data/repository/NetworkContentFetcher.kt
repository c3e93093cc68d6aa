package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.discoverTvWithDefaults
import java.util.concurrent.CancellationException

// Loads the first discover page for the given network and companies. Any failure other
// than cancellation yields null.
suspend fun CatalogRepository2.fetchNetworkContent(
    networkId: Int?,
    companies: String?
) = runCatching {
    tmdbApi.discoverTvWithDefaults(
        apiKey = apiKey,
        withNetworks = networkId?.toString(),
        withCompanies = companies,
        language = contentLanguage,
        page = 1
    ).results
}.getOrElse {
    // Cancellation is rethrown so the calling coroutine still stops instead of receiving null.
    if (it is CancellationException) throw it
    null
}
