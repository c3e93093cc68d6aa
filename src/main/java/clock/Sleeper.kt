package clock

/**
 * Waits [sleep]'s milliseconds on the calling thread; the update receiver's deadline task waits
 * through it (io.sentry.android.ndk.b_2 kind 26), and an interrupt ends the wait early with an
 * InterruptedException.
 */
fun interface Sleeper {
    fun sleep(ms: Long)
}
