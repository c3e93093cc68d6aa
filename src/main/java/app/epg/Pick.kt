/*
 * Carries an optional playlist id, a DnsRouter reason and a session-only flag.
 */
package app.epg

data class Pick(
    val playlistId: String?,
    val reason: DnsRouter,
    val sessionOnly: Boolean,
)
