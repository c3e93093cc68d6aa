/*
 * Availability lookup result: signature, lower-cased index state, per-key states.
 */
package app.sync3

data class PrimeHubCatalogAvailabilityResponse(
    val configurationSignature: String,
    val indexState: String,
    val statesByKey: Map<String, String>,
)
