/*
 * Holds one report of arriving against needed kbps, slow and watched seconds, and a pause count;
 * toString labels it Report instead of Report3.
 */
package app.sync3

data class Report3(
    val level: String?,
    val slow: Boolean,
    val arrivingKbps: Int,
    val neededKbps: Int,
    val measureAgeSeconds: Int,
    val slowSeconds: Int,
    val watchedSeconds: Int,
    val pauses: Int,
) {
    override fun toString(): String =
        "Report(level=$level, slow=$slow, arrivingKbps=$arrivingKbps, neededKbps=$neededKbps, " +
            "measureAgeSeconds=$measureAgeSeconds, slowSeconds=$slowSeconds, watchedSeconds=$watchedSeconds, " +
            "pauses=$pauses)"
}
