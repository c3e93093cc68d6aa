/*
 * Holds one page of ranked catalog items, with its paging cursor, snapshot identity and the
 * availability, audience, eligibility and award settings echoed back by the response for that
 * page.
 */
package app.sync3

data class PrimeHubCatalogRankedPage(
    val status: PrimeHubCatalogStatus,
    val contractVersion: Int,
    val items: List<PrimeHubRankedItem>,
    val nextCursor: String?,
    val generation: String?,
    val configurationSignature: String?,
    val itemCount: Int,
    val cursorHeld: Boolean,
    val availabilityMode: String,
    val availabilityIndexState: String,
    val availabilityConfigurationSignature: String?,
    val audience: String,
    val audiencePolicyRevision: Int,
    val eligibilityState: String,
    val kidsAge: Int?,
    val awardYear: Int?,
)
