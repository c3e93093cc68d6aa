/*
 * Forwards region, media type, item and episode unchanged to the repository API's
 * fetchEligibility.
 */
package app.sync3

private suspend fun SourceDescriptorCache.fetchWrapperCall(
    repository: SourceDescriptorCache,
    region: String,
    mediaType: String,
    item: String,
    episode: String
) = repository.api.fetchEligibility(region, mediaType, item, episode)
