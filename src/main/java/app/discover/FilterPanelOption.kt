/*
 * Holds one selectable filter choice with its key, label, selection state and callback.
 */
package app.discover

data class FilterPanelOption(
    val key: String,
    val label: String,
    val selected: Boolean,
    val onSelect: () -> Unit,
)
