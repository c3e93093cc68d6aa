/*
 * Value type holding an id, a label and a count, compared by all three.
 */
package app.livetv

data class TvProviderFilter(
    val id: String,
    val label: String,
    val count: Int,
)
