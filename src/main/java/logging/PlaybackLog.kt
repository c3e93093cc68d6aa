package logging

import android.util.Log

/**
 * The player's log: one line per playback decision (PlayerViewModel's autoplay choice and
 * language switches, StartupErrorWatcher's handling of a startup error). Callers pass a finished
 * message; each goes to android.util.Log at the named priority. Guess: the tag (the tree shows
 * none for the player) is "Playback".
 */
object PlaybackLog {
    private const val TAG = "Playback"

    @JvmStatic
    fun info(message: String) {
        Log.i(TAG, message)
    }

    @JvmStatic
    fun debug(message: String) {
        Log.d(TAG, message)
    }
}
