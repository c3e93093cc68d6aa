/*
 * Fetches one ranked catalog page from the Prime HUB API for a movie or TV type. It gets a session
 * token, stored or refreshed, and works out an effective kids age when the audience is KIDS. It
 * calls the API on the IO dispatcher. It then checks the age reported by the server against the
 * age it sent, and returns either the page unchanged or a copy with its items removed.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.AudienceType
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.PageSizeOptions
import com.zenvaria.tv.data.model.SortOrder
import java.util.Locale
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.sync3.CatalogRankedPage
import app.sync3.PrimeHubApi
import primehub.isAgeAllowed

/**
 * Loads a sorted Prime HUB catalog page for a [MediaType].
 */
class PrimeHubCatalogRepository(
    private val authRepositoryProvider: Provider<AuthRepository>,
    private val primeHubAppApi: PrimeHubApi,
    private val profileRepositoryProvider: Provider<ProfileRepository>
) {
    /**
     * Page is clamped to 1..60, so 0 is sent as 1 and 75 as 60. Any type other than MOVIE is sent
     * as "tv", the sort name is lowercased and the country is uppercased. Throws
     * IllegalStateException when no non-blank token can be obtained.
     */
    suspend fun loadSortedCatalog(
        query: String,
        mediaType: MediaType,
        sort: SortOrder,
        language: String,
        page: Int,
        requestContext: CatalogRankedAvailabilityRequestContext,
        audience: AudienceType,
        country: String,
        kidsAge: Int?,
        awardYear: Int?
    ): CatalogRankedPage {
        val authRepository = authRepositoryProvider.get()
        // A refresh is attempted only when the stored token is null; a blank stored token skips
        // the refresh and ends in the exception below.
        val token = authRepository.loadPrimeHubSessionToken() ?: authRepository.refreshAccessToken()
        val bearer = token?.takeIf { it.isNotBlank() }?.let { "Bearer $it" }
            ?: throw IllegalStateException("Sessão Prime HUB indisponível para o catálogo ordenado.")

        // Only the KIDS audience sends an age, so every other audience sends null and skips the
        // age check on the returned page.
        val effectiveKidsAge = if (audience == AudienceType.KIDS) {
            // The age is taken in order from the explicit argument, then the active profile's
            // kidsMaxAgeRange, then the first entry of PageSizeOptions.values.
            val requestedAge = kidsAge
                ?: profileRepositoryProvider.get().getActiveProfile()?.kidsMaxAgeRange
                ?: PageSizeOptions.values.first()
            // The floored value is both sent in the request and used for the later check.
            PageSizeOptions.floor(requestedAge)
        } else null
        // The network call runs on Dispatchers.IO rather than on the caller's dispatcher.
        val response = withContext(Dispatchers.IO) {
            primeHubAppApi.fetchCatalogRankedPage(
                query = query,
                accessToken = bearer,
                mediaType = if (mediaType == MediaType.MOVIE) "movie" else "tv",
                sortMode = sort.name.lowercase(Locale.ROOT),
                page = page.coerceIn(1, 60),
                language = language,
                dataProfile = requestContext.mode.profileKey,
                disponibilidadeIndexing = requestContext.usesTieredEligibility,
                audience = audience.name,
                country = country.uppercase(Locale.ROOT),
                kidsAge = effectiveKidsAge,
                awardYear = awardYear
            )
        }
        // When an age was sent, the response's kidsAge must pass isAgeAllowed. Otherwise all
        // metadata is copied, but items become empty and nextPage becomes null, so paging stops.
        return if (effectiveKidsAge == null || effectiveKidsAge.isAgeAllowed(response.kidsAge)) {
            response
        } else {
            // Fail closed: a mismatched or missing server age policy empties the page.
            CatalogRankedPage(
                status = response.status,
                contractVersion = response.contractVersion,
                items = emptyList(),
                nextPage = null,
                generation = response.generation,
                configurationSignature = response.configurationSignature,
                itemCount = response.itemCount,
                cursorHeld = response.cursorHeld,
                availabilityMode = response.availabilityMode,
                availabilityIndexState = response.availabilityIndexState,
                availabilityConfigurationSignature = response.availabilityConfigurationSignature,
                audience = response.audience,
                audiencePolicyRevision = response.audiencePolicyRevision,
                eligibilityState = response.eligibilityState,
                kidsAge = response.kidsAge,
                awardYear = response.awardYear
            )
        }
    }
}
