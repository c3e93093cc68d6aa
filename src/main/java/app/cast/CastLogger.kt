package app.cast

import android.util.Log

/**
 * The cast side's log (StreamProxy reports the relay going up and down, upstream HTTP errors and
 * handler failures through it). Callers pass a finished message; each goes to android.util.Log
 * under [tag] at the named priority.
 */
class CastLogger(private val tag: String) {
    fun info(message: String) {
        Log.i(tag, message)
    }

    fun warn(message: String) {
        Log.w(tag, message)
    }
}

/** A log line sent to a cast message receiver (TransportPoller's "... encerrou a transmissão"), as onStart. */
fun DlnaLogger.info(message: String) = onStart(message)
