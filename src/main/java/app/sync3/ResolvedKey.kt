/*
 * Holds a resolved key string together with its ResolvedSource.
 */
package app.sync3

data class PrimeHubResolvedKey(
    val key: String,
    val source: ResolvedSource
)
