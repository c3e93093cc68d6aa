package app.livetv

/**
 * A live TV item with the keys it is shown under and its ordinal among duplicates.
 */
internal data class LiveTvOccurrence(
  val value: Any?,
  val stableKey: String,
  val composeKey: String,
  val duplicateOrdinal: Int,
)
