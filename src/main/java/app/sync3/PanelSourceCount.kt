/*
 * Holds one source's state, optional movie and series counts, completeness flag and read time.
 */
package app.sync3

data class PanelSourceCount(
    val id: String,
    val state: String,
    val movies: Int?,
    val series: Int?,
    val complete: Boolean,
    val readAtMs: Long?,
)
