/*
 * Immutable content advisory warning with its codes, labels, vote tallies and a confidence value.
 */
package app.sync3

data class PrimeHubContentAdvisoryWarning(
    val code: String,
    val label: String,
    val severity: String,
    val severityLabel: String,
    val totalVotes: Int,
    val concernVotes: Int,
    val confidence: Float
)
