/*
 * Holds one guide entry: title and description between startAt and endAt.
 */
package app.epg

data class EpgProgramme(
    val startAt: Long,
    val endAt: Long,
    val title: String,
    val description: String,
)
