/*
 * Bundles titles and hidden groups with optional selected groups and pins.
 */
package app.epg

class FilterState(
    val titles: Map<String, Any?>,
    val hiddenGroups: Set<Any?>,
    val selectedGroups: Map<String, Any?>?,
    val pinned: Set<Any?>?,
)
