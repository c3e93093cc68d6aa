package app.livetv

/**
 * Whether a playback source may be tried (PlaybackSourceEntry.compatibility). ExpiredSourceCheck and
 * ChannelTuner build entries as ELIGIBLE and PlaybackInfo keeps only the ELIGIBLE ones. Only that
 * constant is named anywhere in the tree, so only it is written.
 */
enum class PlaybackCompatibility {
    ELIGIBLE,
}
