package app.livetv

/**
 * Live stream transport format: HLS (.m3u8) or MPEG-TS (.ts). Written from its callers
 * (StreamRoutes.kt: toStreamFormat/toFallbackFormat/resolveRemapType/resolvePreference/selectUrl,
 * ProtocolEntry, TryAlternateProtocol). The `when` in resolvePreference covers HLS, TS and null
 * without an else, so these two are all its constants.
 */
enum class SourceTag {
    HLS,
    TS,
}
