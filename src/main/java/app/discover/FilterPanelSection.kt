/*
 * Groups filter options under an optional title, laid out in columns.
 */
package app.discover

data class FilterPanelSection(
    val title: String?,
    val options: List<FilterPanelOption>,
    val columns: Int,
)
