/*
 * Exposes PlaybackUtils.formatTime as a shared function value for millisecond times.
 */
package app.playback2

class TimeFormatter { companion object { val formatter: (Long) -> String = { ms -> PlaybackUtils.formatTime(ms)} } }
