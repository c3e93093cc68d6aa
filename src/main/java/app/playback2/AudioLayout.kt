package app.playback2

/**
 * The icon a QualityBadge may carry. Decided by ReleaseTags.java ("Only channel badges and CAM pass a
 * layout: all channel badges share SPEAKER, and CAM alone uses CAMERA") and QualityBadge.icon.
 */
enum class AudioLayout {
    SPEAKER,
    CAMERA,
}
