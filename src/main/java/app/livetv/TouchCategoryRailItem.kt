/*
 * Display data for one touch category rail entry, with radio and folder flags.
 */
package app.livetv

internal data class TouchCategoryRailItem(
    val id: String,
    val label: String,
    val count: Int,
    val occurrenceKey: String,
    val isRadio: Boolean,
    val isFolder: Boolean,
)
