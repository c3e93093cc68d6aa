package app.sync3

/**
 * One page of the PrimeHub kids catalog search (GET catalog/search, audience KIDS), as [kidsSearch]
 * builds it: the hits, the cursor of the next page, the kids policy revision the server answered
 * under (policy_revision, at least 1), the catalog source availability mode and configuration
 * signature it used, and the kids age it applied (null when it sent none).
 * KidsContentRepository caches it per query and drops it when the revision or age no longer fits.
 */
data class SearchResults(
    val items: List<PrimeHubKidsSearchItem>,
    val nextCursor: String?,
    val configRevision: Int,
    val availabilityMode: String,
    val availabilityConfigSignature: String?,
    val kidsAge: Int?,
)
