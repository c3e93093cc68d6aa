/*
 * Holds a content advisory: status, optional imdbId, warnings, policy revision and flags.
 */
package app.sync3

data class PrimeHubContentAdvisory(
    val status: String,
    val imdbId: String?,
    val warnings: List<PrimeHubContentAdvisoryWarning>,
    val generalForSeries: Boolean,
    val policyRevision: String,
    val stale: Boolean
)
