package app.livetv

/**
 * The live TV playback profile a profile chooses (LiveTvSettingsState.playbackProfile,
 * LiveTvPlaybackEngineInput.liveTvPlaybackProfileSetting). ProfileSettingsLoader reads it from the
 * stored text: "latencia_baixa" / "baixa_latencia" / "low_latency" give LOW_LATENCY, "estavel" /
 * "stable" STABLE, anything else AUTO_LOW_POWER. Constants in that order (a guess; it puts
 * AUTO_LOW_POWER at ordinal 2, as PlayerEnumMappings' table for its PerformanceMode twin reads).
 */
enum class PlaybackStatus {
    LOW_LATENCY,
    STABLE,
    AUTO_LOW_POWER,
}

/**
 * The same playback profile under the name LiveTvTrackCapInput gives its playbackProfile field
 * (LiveTvSettingsState names that field's type PlaybackStatus).
 */
typealias PlaybackProfile = PlaybackStatus

/**
 * The profile a live TV buffer policy ends up applying (LiveTvBufferPolicy.effectiveProfile): the
 * policy is worked out from a requested profile of this type (StableV2PolicyInput.requestedProfile),
 * so its effective profile is taken to be one of the same constants (guess: nothing reads the field).
 */
typealias OttRenderControls = PlaybackStatus
