/*
 * Pairs a quick filter's key and label with its selection state and select callback.
 */
package app.discover

data class DiscoverQuickFilter(
    val key: String,
    val label: String,
    val isSelected: Boolean,
    val onSelect: () -> Unit
)
