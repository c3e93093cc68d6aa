/*
 * Holds an optional IMDb id string and an optional TVDB integer id.
 */
package app.playback2

data class ExternalIds(val imdbId: String?, val tvdbId: Int?)
