package app.livetv

/**
 * The HTTP engine the live TV player is set to try (LiveTvSettingsState.networkExperiment,
 * LiveTvPlaybackEngineInput.liveTvNetworkExperiment). ProfileSettingsLoader reads it from the stored
 * text: "httpengine" / "api34" / "httpengine_api34" give HTTPENGINE_API34, "cronet" / "cronet_gms" /
 * "gms" CRONET_GMS, anything else OKHTTP (CloudProfileSettings' default is "okhttp"). Constants in
 * that order (a guess; it puts OKHTTP at ordinal 2, as PlayerEnumMappings' table for its HttpStack
 * twin reads).
 */
enum class HttpEngineType {
    HTTPENGINE_API34,
    CRONET_GMS,
    OKHTTP,
}
