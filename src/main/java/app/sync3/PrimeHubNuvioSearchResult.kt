/*
 * Holds one search snapshot; markDegraded returns a copy set to degraded and final, keeping
 * streams and counts.
 */
package app.sync3

data class PrimeHubNuvioSearchResult(
    val status: String,
    val streams: List<PrimeHubNuvioStream>,
    val completedProviders: Int,
    val totalProviders: Int,
    val configurationRevision: String,
    val isFinal: Boolean,
) {
    fun markDegraded(): PrimeHubNuvioSearchResult =
        copy(status = "degraded", isFinal = true)
}
