/*
 * Resolves source availability for a list of media references by delegating to the catalog
 * availability repository, passing the force-refresh flag through.
 */
package com.zenvaria.tv.data.repository

import kotlin.jvm.internal.Ref

class SourceAvailabilityCoroutine2(
    private val mediaDetailsRepository: MediaDetailsRepository,
    private val refs: List<Pair<MediaType, Int>>,
    private val metadataByReference: Ref.ObjectRef<Map<String, TmdbItem>>,
    private val forceSourceAvailabilityRefresh: Boolean
) : suspend () -> Map<String, CatalogSourceAvailabilityRepository.Availability> {
    /**
     * metadataByReference.element is read when invoke runs, not at construction, so whatever map
     * was last assigned to the ref is used.
     */
    override suspend operator fun invoke(): Map<String, CatalogSourceAvailabilityRepository.Availability> {
        return mediaDetailsRepository.catalogSourceAvailabilityRepository.resolveAvailabilityForItems(
            refs,
            metadataByReference.element,
            forceSourceAvailabilityRefresh
        )
    }
}
