/*
 * Immutable record of a title's kids eligibility status, with nullable age, rating and reason
 * details.
 */
package app.sync3

data class PrimeHubKidsEligibility(
    val mediaType: String,
    val tmdbId: Int,
    val policyRevision: Int,
    val status: String,
    val eligible: Boolean,
    val enforcementAge: Int?,
    val displayRating: String?,
    val reasonCode: String?,
    val kidsAge: Int?,
)
