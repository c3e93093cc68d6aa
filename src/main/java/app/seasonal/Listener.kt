package app.seasonal

/**
 * Process-start record: ZenvariaApplication's init stores SystemClock.elapsedRealtime() in
 * [startRealtime] once (only a zero value is replaced). PackageReplacedReceiver reads the same
 * value as [processStartFallback] below API 24 (joined: one field under both names).
 *
 * The instance side (Listener(finish, deadline), keepAlive, finish, complete, used by
 * PackageReplacedReceiver and UpdateNotifier) is not written: keepAlive's behaviour is not shown.
 */
class Listener private constructor() {
    companion object {
        @Volatile
        @JvmStatic
        var startRealtime: Long = 0L

        @JvmStatic
        val processStartFallback: Long
            get() = startRealtime
    }
}
