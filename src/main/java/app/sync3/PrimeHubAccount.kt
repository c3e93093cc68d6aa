/*
 * Plain value holder for an account's identity, status, expiry, reseller contact and offline-use
 * limits.
 */
package app.sync3

data class PrimeHubAccount(
    val id: String,
    val login: String,
    val name: String,
    val expiresAt: String?,
    val status: String,
    val resellerName: String,
    val resellerWhatsapp: String,
    val offlineMaxHours: Int?,
    val offlineExpiryGraceHours: Int?,
    val envelopeHint: String?
)
