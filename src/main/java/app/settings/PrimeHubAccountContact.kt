package app.settings

/**
 * Each field is nullable and may be absent independently of the others.
 */
data class PrimeHubAccountContact(
    val serverName: String?,
    val resellerName: String?,
    val resellerWhatsapp: String?
)
