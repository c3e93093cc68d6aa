package app.cast

/**
 * A renderer's answer to GetPositionInfo (getPositionInfoAction): the playback position (RelTime,
 * else AbsTime) and the track duration, in milliseconds; null where the renderer gave none.
 */
data class DlnaPosition(val positionMs: Long?, val durationMs: Long?)
