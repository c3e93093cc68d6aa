package app.playback2

/**
 * The video codec StreamRanker reads from a stream's description (av1/av01, vp9/vp09, hevc/h.265/x265,
 * avc/h.264/x264, else UNKNOWN) and scores per device profile; PlaybackSourceVideoTraits keeps it.
 * StreamRanker's exhaustive `when` names exactly these five; order = its detection order (no ordinal read).
 *
 * Joined: EnumSwitchMap.java builds a switch table over the same five-entry enum (with AVC) under the name
 * VideoCodec, PlaybackSourceVideoTraits.java under CodecType; Java needs a class name, so the enum stands as
 * VideoCodec (PlaybackSourceVideoTraits.java now names it so too) and CodecType, StreamRanker's name, is an alias.
 */
enum class VideoCodec {
    AV1,
    VP9,
    HEVC,
    AVC,
    UNKNOWN,
}

typealias CodecType = VideoCodec
