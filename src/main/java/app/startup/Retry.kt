/*
 * Holds a retry reason as a sync marker, and two markers are equal when their reasons match.
 */
package app.startup

data class Retry(val reason: String) : com.zenvaria.tv.data.repository.SyncMarker
