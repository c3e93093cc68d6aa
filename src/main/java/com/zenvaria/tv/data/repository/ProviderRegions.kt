/*
 * Decides whether a title is upcoming or available in a fixed set of two-letter regions, using
 * TMDB release-date and watch-provider data. buildRequirement turns (region, provider id) pairs
 * into a per-region set of required provider ids, which matchesRequirement then checks against a
 * title's provider map. isUpcomingInSupportedRegion uses parseReleaseDate to find a date and then
 * looks for a supported region with release entries. Every region code is trimmed, upper-cased and
 * must be exactly two letters A–Z before the set is consulted.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.TmdbReleaseDatesResponse
import com.zenvaria.tv.data.api.TmdbWatchProviderCountry
import java.time.LocalDate
import java.util.Locale

internal object ProviderRegions {
    private val supportedRegions = setOf(
        "BR", "US", "CA", "MX", "AR", "BO", "CL", "CO", "CR", "DO", "EC", "GT", "HN",
        "NI", "PA", "PE", "PR", "PY", "SV", "UY", "AT", "AU", "BE", "CH", "DE", "DK",
        "ES", "FI", "FR", "GB", "IE", "IS", "IT", "LU", "NL", "NO", "NZ", "PT", "SE"
    )

    fun isUpcomingInSupportedRegion(
        releaseDate: String?,
        releaseDates: TmdbReleaseDatesResponse?,
        today: LocalDate = LocalDate.now()
    ): Boolean? {
        // The explicit releaseDate wins; otherwise the first parseable date across all countries,
        // in response order, is used, and with no date at all the result is null.
        val globalDate = parseReleaseDate(releaseDate)
            ?: releaseDates?.results
                ?.asSequence()
                ?.flatMap { it.releaseDates.orEmpty().asSequence() }
                ?.mapNotNull { parseReleaseDate(it.releaseDate) }
                ?.firstOrNull()
            ?: return null

        // A date on or before today also gives null, so false only means a future date with no
        // supported region that has release entries.
        if (!globalDate.isAfter(today)) return null
        return releaseDates?.results.orEmpty().any { country ->
            val regionCode = normalizeRegionCode(country.iso31661 ?: return@any false)
            regionCode != null && regionCode in supportedRegions && country.releaseDates.orEmpty().isNotEmpty()
        }.let { hasSupportedWindow ->
            if (hasSupportedWindow) true else false
        }
    }

    fun matchesRequirement(
        regions: Map<String, TmdbWatchProviderCountry>,
        requirement: WesternCatalogAvailabilityRequirement
    ): Boolean {
        if (regions.isEmpty()) return false

        return regions.any { (regionCode, region) ->
            val normalizedCode = normalizeRegionCode(regionCode) ?: return@any false
            if (normalizedCode !in supportedRegions) return@any false
            // A supported region with no offers of any type never counts.
            if (
                region.flatrate.isEmpty() &&
                region.free.isEmpty() &&
                region.ads.isEmpty() &&
                region.rent.isEmpty() &&
                region.buy.isEmpty()
            ) {
                return@any false
            }
            // An empty requirement map means any supported region with at least one offer is
            // enough.
            if (requirement.requiredProvidersByRegion.isEmpty()) return@any true
            // Once requirements exist, a region missing from the map fails even if it has offers.
            val requiredIds = requirement.requiredProvidersByRegion[normalizedCode] ?: return@any false
            // Provider ids across every offer type of the region
            sequence {
                yieldAll(region.flatrate)
                yieldAll(region.free)
                yieldAll(region.ads)
                yieldAll(region.rent)
                yieldAll(region.buy)
            }.map { it.providerId }.any { it in requiredIds }
        }
    }

    fun buildRequirement(availableProviders: Iterable<Pair<String, Int>>): WesternCatalogAvailabilityRequirement {
        val normalized = availableProviders
            .mapNotNull { (regionCode, providerId) ->
                val normalizedRegion = normalizeRegionCode(regionCode)
                // For example ("us", 8), ("US", 8), ("XX", 1), ("GB", 0) leave only two ("US", 8)
                // pairs, which toSet below merges into US = {8}.
                if (normalizedRegion == null || normalizedRegion !in supportedRegions || providerId <= 0) {
                    null
                } else {
                    normalizedRegion to providerId
                }
            }

        val requiredByRegion = normalized
            .groupBy(keySelector = { it.first }, valueTransform = { it.second })
            .mapValues { (_, providerIds) -> providerIds.toSet() }

        return WesternCatalogAvailabilityRequirement(requiredByRegion)
    }

    fun parseReleaseDate(raw: String?): LocalDate? {
        val value = raw?.trim().orEmpty()
        // Only the first ten characters are parsed, so a timestamp with a time part still yields
        // its date; shorter input or an unparseable prefix gives null.
        if (value.length < 10) return null
        return runCatching { LocalDate.parse(value.take(10)) }.getOrNull()
    }

    private fun normalizeRegionCode(raw: String): String? {
        val normalized = raw.trim().uppercase(Locale.US)
        // For example " us " becomes "US", while "USA" or "U1" give null.
        return normalized.takeIf { it.length == 2 && it.all { ch -> ch in 'A'..'Z' } }
    }
}
