/*
 * Holds a home category id with an optional title override, null when absent.
 */
package app.home

data class AuthorizedHomeCategoryOrder(
    val id: String,
    val titleOverride: String?
)
