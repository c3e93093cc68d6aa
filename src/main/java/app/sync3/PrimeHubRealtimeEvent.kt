/*
 * Immutable record of one realtime event, in which only id and type are non-null.
 */
package app.sync3

data class PrimeHubRealtimeEvent(
    val id: Long,
    val type: String,
    val profileId: String?,
    val domain: String?,
    val domainRevision: Long?,
    val mutationId: String?,
    val deviceId: Long?,
    val reason: String?,
    val playlistId: String?,
)
