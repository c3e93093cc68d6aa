package app.livetv

/**
 * The session's initial quality that [PlaybackRecovery.decide] ranks alternates by
 * (LiveTvRecoveryRuntimeState.initialQuality): [StreamQuality] under the name the decision names.
 */
typealias StreamPreference = StreamQuality
