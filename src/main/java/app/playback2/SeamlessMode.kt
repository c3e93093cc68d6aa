package app.playback2

/**
 * The frame-rate matching mode of the player ("frame_rate_matching_mode" setting, PlayerState.seamlessMode text).
 *
 * Written from its readers: SeamlessModeParser.parseMode maps the stored text to [SEAMLESS]
 * (switch only when seamless), [ALWAYS] or [OFF] (anything else); OrientationResetCoroutine resets the orientation
 * when the parsed mode is OFF. No twin in the tree. Entry order is a guess (nothing reads an ordinal).
 */
enum class SeamlessMode {
    OFF,
    SEAMLESS,
    ALWAYS,
}
