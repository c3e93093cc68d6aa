/*
 * Carries an optional date range as strings plus an optional year.
 */
package app.discover

internal data class DiscoverDateWindow(
    val from: String?,
    val to: String?,
    val year: Int?,
)
