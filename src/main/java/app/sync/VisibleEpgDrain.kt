/*
 * Holds a list of ids together with an optional selected id.
 */
package app.sync

internal data class VisibleEpgDrain(
    val ids: List<String>,
    val selectedId: String?,
)
