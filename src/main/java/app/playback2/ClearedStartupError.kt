/*
 * Pairs an error message with a flag that records whether the sources changed.
 */
package app.playback2

data class ClearedStartupError(val message: String, val sourcesChanged: Boolean)
