package app.dns

/**
 * One provider account of [ProviderRouter]: its mirror base URLs (the preferred one is chosen
 * by orderedProviderIndexes), the credentials that replace the PHUSER/PHPASS markers, and
 * whether it is a primary provider (false for the "reserva" backups, which persist the marker
 * `m`).
 *
 * Built by ProviderRouter (ensureCacheLoaded from the encrypted table, rebuildCredentialUrl) and
 * its callers through storeConfig. A data class: storeConfig skips a config equal to the stored
 * one. No twin in the tree (data.model.ProviderConfig / data.repository.ProviderConfig are other
 * types).
 */
data class ProviderConfig(
    val mirrors: List<String>,
    val username: String,
    val password: String,
    val primary: Boolean,
)
