package app.thumbnail

/**
 * The video size class a seek-preview frame grab runs at (PixelCopy from the player's SurfaceView):
 * PlayerProgressUpdater picks it from the video's pixel count (<= 921,600 px = up to 720p,
 * <= 2,088,960 px = up to 1080p, else above 1080p). SeekGrabMonitor stores the level at which grabbing
 * failed (by name, in its "seek_grab_*" files) and then allows only lower levels (ordinal below it),
 * so the constants are in ascending size order; SDK 28 and below never grabs ABOVE_1080.
 */
enum class GrabLevel {
    UP_TO_720,
    UP_TO_1080,
    ABOVE_1080,
}
