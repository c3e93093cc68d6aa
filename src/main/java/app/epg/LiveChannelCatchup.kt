/*
 * Immutable value pairing a day count with a timezone string, compared field by field as a data
 * class.
 */
package app.epg

data class LiveChannelCatchup(
    val days: Int,
    val timezone: String,
)
