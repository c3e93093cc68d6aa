/*
 * Singleton no-argument function that returns System.currentTimeMillis() on each call.
 */
package app.playback2

object CurrentTimeMillisFunction : Function0<Long> {
    override fun invoke(): Long {
        return System.currentTimeMillis()
    }
}
