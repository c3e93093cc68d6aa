package app.playback2

/**
 * The video codec StreamRanker reads from a stream's description (av1/av01, vp9/vp09, hevc/h.265/x265,
 * avc/h.264/x264, else UNKNOWN) and scores per device profile; PlaybackSourceVideoTraits keeps it.
 * StreamRanker's exhaustive `when` names exactly these five; order = its detection order (no ordinal read).
 */
enum class CodecType {
    AV1,
    VP9,
    HEVC,
    AVC,
    UNKNOWN,
}
