/*
 * Records a revision change for one profile in one domain.
 */
package app.sync2

data class UserSyncInvalidation(
    val domain: PrimeHubSettings,
    val revision: Long,
    val profileId: String
)
