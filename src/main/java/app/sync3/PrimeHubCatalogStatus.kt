package app.sync3

/**
 * State of a ranked catalog collection page (PrimeHubCatalogRankedPage.status): CatalogRankedPageLoader
 * maps the answer's "status" case-insensitively, "ready" -> READY, "preparing" -> PREPARING, anything
 * else (missing or unknown) -> UNSUPPORTED. Only these three constants are used.
 */
enum class PrimeHubCatalogStatus {
    READY,
    PREPARING,
    UNSUPPORTED,
}
