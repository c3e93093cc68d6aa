/*
 * Yields every provider id from one country's watch-provider lists into a sequence.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.TmdbWatchProviderCountry

internal suspend fun SequenceScope<Int>.collectProviderIds(
    providers: TmdbWatchProviderCountry,
) {
    // Order is flatrate, free, ads, rent, then buy, and an id found in several lists is yielded
    // once for each list.
    providers.flatrate.forEach { yield(it.providerId) }
    providers.free.forEach { yield(it.providerId) }
    providers.ads.forEach { yield(it.providerId) }
    providers.rent.forEach { yield(it.providerId) }
    providers.buy.forEach { yield(it.providerId) }
}
