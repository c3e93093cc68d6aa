package app.livetv

/**
 * Preferred picture quality of live playback (the profile's live TV quality setting, the session's
 * initial quality: ProfileSettingsLoader, PlaybackSessionFactory, LiveTvRecoveryRuntimeState,
 * LiveTvSourceRoundUiState). ProfileSettingsLoader parses the stored text into SD ("480p", "540p",
 * "sd"), FULL_HD ("1080p", "fhd" ...) and HD (anything else); StartPlaybackCoroutine maps the
 * ordinals 0, 1, 2 to ChannelQuality SD, HD, FULL_HD and throws on any other, so these three, in
 * this order, are its constants.
 */
enum class StreamQuality {
    SD,
    HD,
    FULL_HD,
}
