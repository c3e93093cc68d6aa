package app.livetv

/**
 * Quality bucket of a live channel variant (LiveTvChannelVariant.bucket, LiveTvSourceChoice.bucket).
 * StartPlaybackCoroutine maps StreamQuality ordinals 0, 1, 2 to SD, HD, FULL_HD (any other ordinal
 * throws), so these three, in that order, are its constants.
 */
enum class ChannelQuality {
    SD,
    HD,
    FULL_HD,
}
