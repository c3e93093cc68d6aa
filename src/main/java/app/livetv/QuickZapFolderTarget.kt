package app.livetv

/** Destination folder for quick zap. */
data class QuickZapFolderTarget(
    val memberId: String,
    /** True when the destination is the folder being played. */
    val playing: Boolean
)
